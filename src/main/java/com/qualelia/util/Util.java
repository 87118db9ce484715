/*
 * Static helpers for money text, the current time, a cache file path and package checks through
 * the PackageManager.
 */
package com.qualelia.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {
	/**
	 * 保留两位小数，如 3 得 "3.00"
	 */
	public static String formatMoney(float value) {
		return new DecimalFormat("0.00").format(value);
	}

	public static String getCurrentTime() {
		// Uses the device's default locale and time zone, and builds a new formatter on every
		// call.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * 分享图片的保存路径
	 */
	public static String getImagePath(Context context) {
		// Only builds the path inside the cache directory; the file is neither created nor checked
		// here.
		return new File(context.getCacheDir(), "share_default_logo.png").getPath();
	}

	/**
	 * 是否安装了某个应用
	 */
	public static boolean isAvilible(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 安装包是否完整可读
	 */
	public static boolean getUninatllApkInfo(Context context, String apkPath) {
		// A null from getPackageArchiveInfo, returned for a missing or unparsable archive, gives
		// false.
		return context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES) != null;
	}
}
