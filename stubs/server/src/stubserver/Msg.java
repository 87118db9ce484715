// Stand-in for the app's server: a message to one user, or a system notice (user null).
package stubserver;

public class Msg {
	public int id;
	public User user;
	public String title, content;
	public long time;
	public boolean read;
}
