/*
 * Wraps Log.d and Log.e. String.valueOf turns a null message into the text "null" before it
 * reaches Log.
 */
package com.qualelia.util;

import android.util.Log;

/**
 * 日志输出，允许空消息
 */
public class Logger {
	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
