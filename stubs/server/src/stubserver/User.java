// Stand-in for the app's server: a user account (profile holds the free fields: truename, sex, income, avatar, ...).
package stubserver;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class User {
	public int id;
	public String phone, password, token, inviteCode;
	public User inviter;
	public long regTime;
	public final Map<String, Object> profile = Collections.synchronizedMap(new LinkedHashMap<>());
}
