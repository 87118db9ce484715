/*
 * Builds request URLs for the server picked by AppNetConstant.RELEASE_SERVER. It either puts the
 * action and the current user's token into the query, or appends encoded params.
 */
package com.qualelia.network;

import android.util.Log;

import com.qualelia.bean.UserModel;
import com.loopj.android.http.RequestParams;

/**
 * 执行network请求的方法
 */
public class HttpUrlUtil {
	private static String RestClientLog = "NET_LOG";

	/**
	 * 获得接口的url
	 * 
	 * @param url
	 * @return
	 */
	public static String formatUrl(String url) {
		// For example, "Login" becomes server + "?do=Login&token=" + the token held by
		// UserModel.getUser().
		return getAbsoluteUrl() + "?do=" + url + "&token=" + UserModel.getUser().getToken();
	}

	public static String formatUrl(RequestParams params) {
		String url = getAbsoluteUrl();
		String mUrl = "";
		// With the current base, which has no "?", the result is "base?a=1". A base ending in "&"
		// gets the params appended directly, and any other base containing "?" gets them joined
		// with "&".
		if (url.contains("?")) {// 包含问号
			if (url.endsWith("&")) {
				mUrl = String.format("%s%s", url, params.toString());
				Log.d(RestClientLog, mUrl);
			} else {
				mUrl = String.format("%s&%s", url, params.toString());
				Log.d(RestClientLog, mUrl);
			}
		} else {
			mUrl = String.format("%s?%s", url, params.toString());
			Log.d(RestClientLog, mUrl);
		}
		return mUrl;

	}

	/**
	 * 判断是否为正式服务器
	 * 
	 * @return
	 */
	private static String getAbsoluteUrl() {
		if (AppNetConstant.RELEASE_SERVER) {
			return AppNetConstant.APP_SERVER_NAME;
		} else {
			return AppNetConstant.APP_TEST_SERVER_NAME;
		}
	}
}
