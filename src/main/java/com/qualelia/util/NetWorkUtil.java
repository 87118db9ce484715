/*
 * Reports connectivity: true only when ConnectivityManager exists and its active network is both
 * available and connected. No active network at all gives false.
 */
package com.qualelia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {

	/**
	 * 判断网络是否可用
	 * */
	public static boolean isNetworkAvaliable(Context context) {
		ConnectivityManager manager = null;
		boolean bReturn = false;
		manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo activeInfos = manager.getActiveNetworkInfo();
			if (activeInfos != null && activeInfos.isAvailable()
					&& activeInfos.isConnected()) {
				bReturn = true;
			}
		}

		return bReturn;
	}

}
