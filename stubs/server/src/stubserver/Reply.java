// Stand-in for the app's server: a raw reply (status, content type, headers, body).
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

public class Reply {
	public final int status;
	public final String type;
	public final byte[] body;
	public final Map<String, String> headers = new LinkedHashMap<>();

	public Reply(int status, String type, byte[] body) {
		this.status = status;
		this.type = type;
		this.body = body;
	}
}
