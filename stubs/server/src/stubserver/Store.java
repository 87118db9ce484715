// Stand-in for the app's server: its users, tokens, SMS codes, money ledger and messages, in memory for this JVM.
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
	private static final List<User> users = new ArrayList<>();
	private static final Map<String, String> codes = new HashMap<>();
	private static final List<Entry> ledger = new ArrayList<>();
	private static final List<Msg> messages = new ArrayList<>();
	private static final SecureRandom random = new SecureRandom();

	public static synchronized User register(String phone, String password, String inviteCodeOrNull) {
		User u = new User();
		u.id = users.size() + 1;
		u.phone = phone;
		u.password = password;
		u.inviteCode = String.valueOf(100000 + u.id);
		u.inviter = byInviteCode(inviteCodeOrNull);
		u.regTime = System.currentTimeMillis();
		users.add(u);
		return u;
	}

	public static synchronized User byPhone(String phone) {
		return users.stream().filter(u -> phone != null && phone.equals(u.phone)).findFirst().orElse(null);
	}

	public static synchronized User byToken(String token) {
		return token == null ? null : users.stream().filter(u -> token.equals(u.token)).findFirst().orElse(null);
	}

	public static synchronized User byId(int id) {
		return id > 0 && id <= users.size() ? users.get(id - 1) : null;
	}

	public static synchronized User byInviteCode(String code) {
		return code == null ? null : users.stream().filter(u -> u.inviteCode.equals(code)).findFirst().orElse(null);
	}

	public static synchronized List<User> users() {
		return new ArrayList<>(users);
	}

	/** A new token for the user; the one before stops working. */
	public static synchronized String login(User u) {
		u.token = UUID.randomUUID().toString().replace("-", "");
		return u.token;
	}

	public static synchronized String sendCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		System.out.println("[stub server] SMS code for " + phone + ": " + code);
		return code;
	}

	public static synchronized String code(String phone) {
		return codes.get(phone);
	}

	/** True when the code is the one last sent to the phone; it is then used up. */
	public static synchronized boolean checkCode(String phone, String code) {
		return code != null && code.equals(codes.get(phone)) && codes.remove(phone) != null;
	}

	public static Entry credit(User u, String type, double amount, String note) {
		return credit(u, type, amount, note, null);
	}

	public static synchronized Entry credit(User u, String type, double amount, String note, String from) {
		Entry e = new Entry(u, type, amount, note, from, System.currentTimeMillis());
		ledger.add(e);
		return e;
	}

	public static synchronized List<Entry> entries(User u) {
		List<Entry> list = new ArrayList<>();
		for (Entry e : ledger) {
			if (e.user == u) {
				list.add(e);
			}
		}
		return list;
	}

	public static double balance(User u) {
		return total(u);
	}

	/** Sum of the user's entries of these types (all types when none given). */
	public static double total(User u, String... types) {
		return sum(u, 0, Long.MAX_VALUE, types);
	}

	public static double sum(User u, long fromMillis, long toMillis, String... types) {
		double s = 0;
		for (Entry e : entries(u)) {
			if (e.time >= fromMillis && e.time < toMillis && (types.length == 0 || Arrays.asList(types).contains(e.type))) {
				s += e.amount;
			}
		}
		return s;
	}

	/** Adds a message for the user, or a system notice when u is null. */
	public static synchronized Msg message(User u, String title, String content) {
		Msg m = new Msg();
		m.id = messages.size() + 1;
		m.user = u;
		m.title = title;
		m.content = content;
		m.time = System.currentTimeMillis();
		messages.add(m);
		return m;
	}

	/** The user's messages and the system notices (only the notices when u is null). */
	public static synchronized List<Msg> messages(User u) {
		List<Msg> list = new ArrayList<>();
		for (Msg m : messages) {
			if (m.user == null || m.user == u) {
				list.add(m);
			}
		}
		return list;
	}
}
