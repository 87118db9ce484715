// Stand-in for the app's server: a message to one user, or a system notice (user null).
package stubserver;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Msg {
	public int id;
	public User user;
	public String title, content;
	public long time;
	/** Who has read it: its own user, or each reader of a system notice. */
	public final Set<User> readers = Collections.synchronizedSet(new HashSet<>());
}
