// Stand-in for the app's server: one line of the money ledger.
package stubserver;

public class Entry {
	public final User user;
	/** type, note, and for a share the platform it went to (the app's sharefrom), else null. */
	public final String type, note, from;
	public final double amount;
	public final long time;

	Entry(User user, String type, double amount, String note, String from, long time) {
		this.user = user;
		this.type = type;
		this.amount = amount;
		this.note = note;
		this.from = from;
		this.time = time;
	}
}
