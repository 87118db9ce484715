// Stand-in for the app's server: https on 127.0.0.1:443 and http on 127.0.0.1:80 for every .example host in stubs/hosts.
// Its key store (also the clients' trust store) was made with:
//   keytool -genkeypair -keystore stubs/server/keystore.jks -storetype JKS -storepass changeit -keypass changeit -alias stub
//     -keyalg RSA -keysize 2048 -validity 36500 -dname "CN=api.backend.example, O=Stub Server"
//     -ext "SAN=dns:<each host of stubs/hosts, comma-separated>,ip:127.0.0.1"
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
	/** Same as {@link stubserver.Handler}, for modules that name it through this class. */
	public interface Handler extends stubserver.Handler {
	}

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
			.setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
	private static StubServer instance;
	/** While true every request is answered 503, as by a server that is down (for the app's failure handlers). */
	public static volatile boolean down;
	private static final Store STORE = new Store();

	private final Map<String, stubserver.Handler> actions = new HashMap<>();
	private final Map<String, stubserver.Handler> paths = new HashMap<>();
	private final Map<String, stubserver.Handler> prefixes = new LinkedHashMap<>();

	public static synchronized StubServer start() {
		if (instance != null) {
			return instance;
		}
		StubServer s = new StubServer();
		AccountModule.register(s);
		HomeModule.register(s);
		CenterModule.register(s);
		SdkModule.register(s);
		WalletModule.register(s);
		ShopModule.register(s);
		try {
			char[] pw = "changeit".toCharArray();
			KeyStore ks = KeyStore.getInstance("JKS");
			try (FileInputStream in = new FileInputStream("stubs/server/keystore.jks")) {
				ks.load(in, pw);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, pw);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
			for (HttpServer server : new HttpServer[] {https, http}) {
				server.createContext("/", s::serve);
				server.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "stub-server");
					t.setDaemon(true);
					return t;
				}));
				server.start();
			}
		} catch (Exception e) {
			throw new IllegalStateException("stub server did not start (ports 443/80 taken?)", e);
		}
		instance = s;
		return s;
	}

	public static StubServer get() {
		return instance;
	}

	public Store store() {
		return STORE;
	}

	/** /api.php?do=action on any host. */
	public void api(String action, stubserver.Handler h) {
		actions.put(action, h);
	}

	public void path(String path, stubserver.Handler h) {
		paths.put(norm(path), h);
	}

	public void prefix(String prefix, stubserver.Handler h) {
		prefixes.put(norm(prefix), h);
	}

	private static String norm(String path) {
		return ("/" + path).replaceAll("/+", "/");
	}

	private void serve(HttpExchange ex) {
		try {
			Reply reply;
			try {
				Req r = new Req(ex);
				String path = norm(r.path());
				stubserver.Handler h = null;
				if (path.equals("/api.php") && r.action() != null) {
					h = actions.get(r.action());
				}
				if (h == null) {
					h = paths.get(path);
				}
				for (Map.Entry<String, stubserver.Handler> e : prefixes.entrySet()) {
					if (h == null && path.startsWith(e.getKey())) {
						h = e.getValue();
					}
				}
				reply = down ? new Reply(503, "text/plain; charset=utf-8", new byte[0])
						: h == null ? new Reply(404, "text/plain; charset=utf-8", ("no route " + path).getBytes(StandardCharsets.UTF_8))
						: toReply(h.handle(r));
			} catch (Exception e) {
				StringWriter w = new StringWriter();
				e.printStackTrace(new PrintWriter(w));
				System.err.println("[stub server] " + w);
				reply = new Reply(500, "text/plain; charset=utf-8", w.toString().getBytes(StandardCharsets.UTF_8));
			}
			ex.getResponseHeaders().set("Content-Type", reply.type);
			reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
			ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
			ex.getResponseBody().write(reply.body);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	private static Reply toReply(Object o) {
		if (o instanceof Reply) {
			return (Reply) o;
		}
		if (o instanceof String) {
			return new Reply(200, "text/html; charset=utf-8", ((String) o).getBytes(StandardCharsets.UTF_8));
		}
		return new Reply(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
	}

	public static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	public static Map<String, Object> ok(Object data) {
		return ok("成功", data);
	}

	public static Map<String, Object> ok(String msg, Object data) {
		return map("status", 1, "msg", msg, "data", data);
	}

	public static Map<String, Object> fail(String msg) {
		return map("status", 0, "msg", msg);
	}

	public static Map<String, Object> expired() {
		return map("status", -1, "msg", "登录已过期");
	}

	/** The JSON API's success; some of its callers read status "1" instead of msg_code. */
	public static Map<String, Object> okNew(Object data) {
		return map("status", 1, "msg_code", 100000, "msg", "ok", "data", data);
	}
}
