// Stand-in for the SDK's device description (DeviceInfo), part of the ad server's protocol, which is
// not in the code: the model and the system version.
package com.sellevo.dr.report;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

public final class DeviceInfo {

	private DeviceInfo() {
	}

	public static String buildDeviceInfo(Context context) {
		return "model=" + Uri.encode(getInfoValue("model", context)) + "&os=" + getInfoValue("os", context);
	}

	public static String getInfoValue(String key, Context context) {
		if ("model".equals(key)) {
			return String.valueOf(Build.MODEL);
		}
		if ("os".equals(key)) {
			return String.valueOf(Build.VERSION.SDK_INT);
		}
		return "";
	}
}
