/*
 * Thin wrappers over android.util.Log. The one-argument forms use the tag "drsdk", and the
 * two-argument forms take the caller's tag.
 */
package com.sellevo.dr.store;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * SDK日志。
 */
public final class Logger2 {
	private static final String TAG = "drsdk";

	public static void error(String s) {
		// String.valueOf logs a null message as "null".
		Log.e(TAG, String.valueOf(s));
	}

	public static void debug(String s) {
		Log.d(TAG, String.valueOf(s));
	}

	public static void debug(String tag, String s) {
		Log.d(tag, String.valueOf(s));
	}

	public static void logError(String tag, String s) {
		Log.e(tag, String.valueOf(s));
	}

	public static void log(String tag, String s) {
		Log.i(tag, String.valueOf(s));
	}

	public static void print(String s) {
		Log.i(TAG, String.valueOf(s));
	}

	/**
	 * Must run on a thread with a Looper, because Toast.makeText needs one.
	 */
	public static void alert(String s, Context context) {
		Log.e(TAG, String.valueOf(s));
		Toast.makeText(context, s, Toast.LENGTH_LONG).show();
	}
}
