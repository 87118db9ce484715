// Stand-in for the app's server: one request, with the params of its query, urlencoded body or multipart body.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Req {
	private final HttpExchange ex;
	private final Map<String, String> params = new LinkedHashMap<>();
	private final Map<String, byte[]> files = new HashMap<>();
	private final String queryDo, path;

	Req(HttpExchange ex) throws IOException {
		this.ex = ex;
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = header("Content-Type") == null ? "" : header("Content-Type");
		if (type.startsWith("multipart/form-data")) {
			multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
		} else if (body.length > 0) {
			form(new String(body, StandardCharsets.UTF_8), params);
		}
		Map<String, String> query = new LinkedHashMap<>();
		String target = ex.getRequestURI().toString();
		int q = target.indexOf('?');
		form(q < 0 ? null : target.substring(q + 1), query);
		path = URLDecoder.decode(q < 0 ? target : target.substring(0, q), StandardCharsets.UTF_8);
		queryDo = query.get("do");
		params.putAll(query);
	}

	private static void form(String s, Map<String, String> into) {
		if (s == null) {
			return;
		}
		for (String pair : s.split("&")) {
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				into.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private void multipart(byte[] body, String boundary) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0 && pos + delim.length + 2 <= body.length && body[pos + delim.length] != '-') {
			int start = pos + delim.length + 2;
			int next = indexOf(body, delim, start);
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (next < 0 || headEnd < 0) {
				return;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
			String name = attr(head, "name");
			if (attr(head, "filename") != null) {
				files.put(name, content);
			} else {
				params.put(name, new String(content, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static String attr(String head, String name) {
		Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i + j] != b[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** The action: the query's do, else the body's. */
	String action() {
		return queryDo != null ? queryDo : params.get("do");
	}

	public String host() {
		String h = header("Host");
		return h == null ? "" : h.replaceAll(":\\d+$", "");
	}

	/** The path as sent (a "//" at its start stays path, not host). */
	public String path() {
		return path;
	}

	public String method() {
		return ex.getRequestMethod();
	}

	public String p(String name) {
		return params.get(name);
	}

	public byte[] file(String name) {
		return files.get(name);
	}

	public Map<String, String> params() {
		return params;
	}

	public User user() {
		return Store.byToken(p("token"));
	}

	public String header(String name) {
		return ex.getRequestHeaders().getFirst(name);
	}
}
