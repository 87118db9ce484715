// Stand-in for the SDK's ad-service client (AdTracker): the ad server's protocol is not in the code.
// Settings come from assets/drsdk.properties (server = the ad server's base URL, appid).
// requestPage answers with the URL of page pid's layout on that server, <server>/space/<pid>.
package com.sellevo.dr.report;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sellevo.dr.cache.ConfigStore;
import com.sellevo.dr.config.Config;
import com.sellevo.dr.http.Callback;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

public final class AdTracker {
	private static Properties settings;

	private AdTracker() {
	}

	private static synchronized Properties settings() {
		if (settings == null) {
			settings = new Properties();
			try {
				InputStream in = Config.context.getAssets().open("drsdk.properties");
				settings.load(in);
				in.close();
			} catch (Exception e) {
				// no settings: empty
			}
		}
		return settings;
	}

	private static String server() {
		return settings().getProperty("server", "");
	}

	public static void requestPage(int pid, Context context, final Callback callback) {
		final String url = server().length() == 0 ? "" : server() + "/space/" + pid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.callback(url);
			}
		});
	}

	public static String buildQuery(Context context) {
		return "&" + getSdkInfo() + "&" + DeviceInfo.buildDeviceInfo(context);
	}

	/** the token the server set on a /show reply */
	public static String getToken() {
		String token = ConfigStore.readProperty("TOKEN", "token");
		return token == null ? "" : token;
	}

	/** the cipher is not in the code: the query goes as it is */
	public static String encrypt(Context context, String query) {
		return query;
	}

	public static String getAppId() {
		return settings().getProperty("appid", "");
	}

	public static String getReportUrl() {
		return server() + "/crash_report";
	}

	/** one key a day */
	public static String getTimeKey() {
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
	}

	public static String getSdkInfo() {
		return "appid=" + getAppId() + "&sdkversion=1.3.1";
	}

	public static String getSdkValue(String key) {
		return settings().getProperty(key, "");
	}
}
