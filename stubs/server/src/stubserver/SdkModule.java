// Stand-in for the app's server: the ad server of the offer-wall SDK (com.sellevo.dr), under /drsdk/ on
// drsdk.example. Page layouts by page id (data/drsdk/space_<id>.json, sent as written), images from data/drsdk/ with
// Last-Modified (304 when If-Modified-Since matches), /show with a Set-Cookie token when the request sends none (the
// SDK keeps it and sends it back), and the SDK's reports (click, open_app, try_report, download_report, install_report,
// crash_report) recorded.
package stubserver;

import static stubserver.StubServer.map;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SdkModule {
	static final String DIR = "stubs/server/data/drsdk/";
	/** The reports received, oldest first: their params plus "report" (the path's last part). */
	private static final List<Map<String, String>> REPORTS = new ArrayList<>();

	static void register(StubServer s) {
		s.prefix("/drsdk/space/", r -> {
			File f = new File(DIR + "space_" + r.path().substring("/drsdk/space/".length()) + ".json");
			return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : notFound();
		});
		s.prefix("/drsdk/img/", r -> {
			File f = new File(DIR + r.path().substring("/drsdk/img/".length()));
			if (!f.isFile()) {
				return notFound();
			}
			String modified = DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(f.lastModified() / 1000 * 1000).atOffset(ZoneOffset.UTC));
			// HTTP compares If-Modified-Since as a date, so any date at or after the last
			// modification gets a 304. This stub gives a 304 only when the header is the exact
			// string it sent as Last-Modified. Any other date gets the full body.
			boolean same = modified.equals(r.header("If-Modified-Since"));
			Reply reply = new Reply(same ? 304 : 200, "image/png", same ? new byte[0] : Files.readAllBytes(f.toPath()));
			reply.headers.put("Last-Modified", modified);
			return reply;
		});
		s.path("/drsdk/show", r -> {
			record("show", r);
			Reply reply = new Reply(200, "application/json; charset=utf-8", "{\"status\":1}".getBytes(StandardCharsets.UTF_8));
			if (r.p("token") == null || r.p("token").isEmpty()) {
				reply.headers.put("Set-Cookie", "drtoken=" + UUID.randomUUID().toString().replace("-", ""));
			}
			return reply;
		});
		for (String report : new String[] {"click", "open_app", "try_report", "download_report", "install_report", "crash_report"}) {
			s.path("/drsdk/" + report, r -> {
				record(report, r);
				return map("status", 1);
			});
		}
	}

	private static Reply notFound() {
		return new Reply(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
	}

	private static synchronized void record(String report, Req r) {
		Map<String, String> m = new LinkedHashMap<>(r.params());
		m.put("report", report);
		REPORTS.add(m);
	}

	/** The reports of one kind received so far. */
	public static synchronized List<Map<String, String>> reports(String report) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> m : REPORTS) {
			if (report.equals(m.get("report"))) {
				out.add(m);
			}
		}
		return out;
	}
}
