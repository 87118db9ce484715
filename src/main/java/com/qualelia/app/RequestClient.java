package com.qualelia.app;

import com.qualelia.util.Logger;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.params.HttpConnectionParams;

/**
 * 描述:网络连接
 */
public class RequestClient {
	public static String DOWON_LOAD_URL = "";

	/**
	 * A single client is shared by every method here, so any parameter set on it stays in effect
	 * for all later requests.
	 */
	private static AsyncHttpClient client = new HeldHttpClient();
	public static final String BASE_URL = "https://api.backend.example/api.php?do=";
	/** The JSON API (msg_code 100000); its paths are relative and may start with "/". */
	public static final String NEW_BASE_URL = "https://api.json.example/";

	public static void init() {
		// This sets the same socket timeout that get and post set again before each request.
		client.getHttpClient().getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, 100000);
	}

	public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.getHttpClient().getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, 100000);
		client.get(getAbsoluteUrl(url), params, responseHandler);
	}

	public static void get(String url, AsyncHttpResponseHandler responseHandler) {
		// Unlike the other old-API methods, this overload sets a tenfold larger timeout, and it
		// stays on the shared client afterwards.
		client.getHttpClient().getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, 1000000);
		client.get(getAbsoluteUrl(url), responseHandler);
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.getHttpClient().getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, 100000);
		client.post(getAbsoluteUrl(url), params, responseHandler);
	}

	public static void getNew(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.get(getNewUrl(url), params, responseHandler);
	}

	public static void getNew(String url, AsyncHttpResponseHandler responseHandler) {
		client.get(getNewUrl(url), responseHandler);
	}

	public static void postNew(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.post(getNewUrl(url), params, responseHandler);
	}

	private static String getNewUrl(String url) {
		// Only one leading slash is stripped, so "/user/info" and "user/info" both become
		// NEW_BASE_URL + "user/info". A null url throws a NullPointerException.
		return NEW_BASE_URL + (url.startsWith("/") ? url.substring(1) : url);
	}

	public static void downLoadFile(
			String url,
			FileAsyncHttpResponseHandler fileHandler) {
	}

	/**
	 * The url is appended as the value of "do", so "SelfInfo" requests BASE_URL + "SelfInfo". The
	 * full address is logged before it is returned.
	 */
	private static String getAbsoluteUrl(String url) {
		Logger.d("URL", BASE_URL + url);
		return BASE_URL + url;
	}
}
