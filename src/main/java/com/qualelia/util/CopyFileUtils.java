/*
 * Copies one asset into a file under the given directory, creating missing parent directories
 * first. It returns the new file's path, or null after any IOException.
 */
package com.qualelia.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CopyFileUtils {
	/**
	 * 把 assets 中的文件复制到 dir/name，返回目标路径（失败返回 null）
	 */
	public static String copyFile(Context context, String assetName, String dir, String name) {
		File file = new File(dir, name);
		try {
			file.getParentFile().mkdirs();
			InputStream in = context.getAssets().open(assetName);
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int len;
			// Copies in 4096-byte chunks until read returns -1, writing only the len bytes that
			// each read filled.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file.getPath();
	}
}
