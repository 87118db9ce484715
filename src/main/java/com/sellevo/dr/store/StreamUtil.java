/*
 * Copies in to out through gzip in 1 KB chunks.
 */
package com.sellevo.dr.store;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public final class StreamUtil {

	/** gzip压缩。 */
	public static void compress(InputStream in, OutputStream out) throws IOException {
		GZIPOutputStream gz = new GZIPOutputStream(out);
		byte[] buf = new byte[1024];
		int n;
		while ((n = in.read(buf)) != -1) {
			gz.write(buf, 0, n);
		}
		// finish writes the gzip trailer without closing out, so the caller still owns both
		// streams and must close them.
		gz.finish();
		gz.flush();
	}
}
