// Stand-in for the app's server: one line of the money ledger.
package stubserver;

public class Entry {
	public final User user;
	public final String type, note;
	public final double amount;
	public final long time;

	Entry(User user, String type, double amount, String note, long time) {
		this.user = user;
		this.type = type;
		this.amount = amount;
		this.note = note;
		this.time = time;
	}
}
