// Stand-in for the app's server: reads its data files from stubs/server/data/.
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Data {
	/** The file parsed to Map/List (whole numbers come as Long). */
	@SuppressWarnings("unchecked")
	public static <T> T json(String file) {
		try {
			return (T) StubServer.GSON.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/data", file)),
					StandardCharsets.UTF_8), Object.class);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
