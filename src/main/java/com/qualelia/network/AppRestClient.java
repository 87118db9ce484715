/*
 * Sends every request to one endpoint, picked by AppNetConstant.RELEASE_SERVER, with the action
 * carried in the request params. The execut methods check connectivity, log the request and
 * dispatch on the method string. One overload leaves response handling to the caller. The other
 * parses the JSON reply and calls an HttpRequestAPI only when "status" is "1". downloadApk builds
 * a POST from DOWON_LOAD_URL, which must be set first.
 */
package com.qualelia.network;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.qualelia.app.R;
import com.qualelia.app.HeldHttpClient;
import com.qualelia.util.NetWorkUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用网络请求客户端
 * 
 */
/**
 * 网络请求
 * 
 */
public class AppRestClient
{
	private static String RestClientLog = "NET_LOG";
	private static boolean sEnableLogging = false;
	/**
	 * This one client carries every request made through this class.
	 */
	private static AsyncHttpClient client = new HeldHttpClient();
	/**
	 * execut compares its method argument with these two strings using equals. Any other value
	 * logs the request but sends nothing.
	 */
	public static final String HttpGet = "HttpRequestGet";
	public static final String HttpPost = "HttpRequestPost";
	/**
	 * downloadApk reads this value, so it must be assigned before downloadApk is called.
	 */
	public static String DOWON_LOAD_URL = "";

	public static void execut(RequestParams params, final Context context, String method,
			AsyncHttpResponseHandler asyncHttpResponseHandler)
	{
		// With no network, a toast is shown but execution continues, and the request is still
		// logged and issued.
		if (!NetWorkUtil.isNetworkAvaliable(context))
		{
			Toast.makeText(context, R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
		}

		logRequest(getAbsoluteUrl(), params);
		// A null method throws a NullPointerException here, after the request has already been
		// logged.
		if (method.equals(HttpGet))
		{
			get(params, asyncHttpResponseHandler);
		}
		else if (method.equals(HttpPost))
		{
			post(params, asyncHttpResponseHandler);
		}

	}

	public static void execut(RequestParams params, final Context context, String method, final HttpRequestAPI mHttpRequestAPI)
	{
		if (!NetWorkUtil.isNetworkAvaliable(context))
		{
			Toast.makeText(context, R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
		}
		logRequest(getAbsoluteUrl(), params);
		if (method.equals(HttpGet))
		{
			// The caller's handler is wrapped so that it receives the parsed JSON object instead
			// of the raw body.
			client.get(getAbsoluteUrl(), params, new AsyncHttpResponseHandler()
			{
				@Override
				public void onFailure(int statusCode, Throwable error, String content)
				{
					super.onFailure(statusCode, error, content);
					// HTTP failures pass the status code and the raw response content straight
					// through.
					mHttpRequestAPI.OnAPIFail(statusCode, content);
				}

				@Override
				public void onSuccess(int statusCode, String result)
				{
					super.onSuccess(statusCode, result);
					try
					{
						JSONObject jsonObj = new JSONObject(result);
						// getString throws when "msg" or "status" is missing, so the catch below
						// runs and neither callback is invoked.
						String msg = jsonObj.getString("msg");
						String status = jsonObj.getString("status");
						Log.i(RestClientLog, "  status=   " + status + "  msg=  " + msg);
						// getString turns a numeric status into text, so both 1 and "1" count as
						// success.
						if (jsonObj.getString("status").equals("1"))
						{
							mHttpRequestAPI.OnAPIRequestSucess(jsonObj, msg);
						}
						else
						{
							// For any other status the server's msg is only shown as a toast, and
							// mHttpRequestAPI is not called.
							Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
						}
					}
					catch (JSONException e)
					{
						// A body that is not valid JSON is only printed, and no callback runs.
						e.printStackTrace();
					}
				}
			});
		}
		else if (method.equals(HttpPost))
		{
		}
	}

	/**
	 * 执行get请求
	 * 
	 * @param params
	 * @param asyncHttpResponseHandler
	 */
	public static void get(RequestParams params, AsyncHttpResponseHandler asyncHttpResponseHandler)
	{
		Log.d("访问地址", getAbsoluteUrl());
		client.get(getAbsoluteUrl(), params, asyncHttpResponseHandler);
	}

	/**
	 * 执行post请求
	 * 
	 * @param params
	 * @param asyncHttpResponseHandler
	 */
	public static void post(RequestParams params, AsyncHttpResponseHandler asyncHttpResponseHandler)
	{
		Log.d("访问地址", getAbsoluteUrl());
		client.post(getAbsoluteUrl(), params, asyncHttpResponseHandler);
		logRequest(getAbsoluteUrl(), params);
	}

	/**
	 * 打印状态
	 * 
	 * @param resultData
	 */
	private static void printStatue(String resultData)
	{
		try
		{

			JSONObject jsonObj = new JSONObject(resultData);
			String msg = jsonObj.getString("msg");
			String status = jsonObj.getString("status");
			Log.i(RestClientLog, "status---  " + status + "    msg ---" + msg);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 打印请求日志
	 * 
	 * @param url
	 * @param params
	 */
	private static void logRequest(String url, RequestParams params)
	{
		// Writes the request as "url?query", built from params.toString(). A null params throws a
		// NullPointerException.
		Log.d(RestClientLog, String.format("%s?%s", url, params.toString()));
	}

	public static HttpRequestBase downloadApk(Context mContext) throws UnsupportedEncodingException
	{
		// Returns null and shows a toast when no download URL is set, so callers must check for
		// null.
		HttpRequestBase requestBase = null;
		if (DOWON_LOAD_URL != null && !DOWON_LOAD_URL.equals(""))
		{
			requestBase = new HttpPost(DOWON_LOAD_URL);
		}
		else
		{
			Toast.makeText(mContext, "下载地址为空!", Toast.LENGTH_SHORT).show();
		}

		return requestBase;
	}

	/**
	 * 获取服务器绝对地址
	 * 
	 * @return
	 */
	private static String getAbsoluteUrl()
	{
		if (AppNetConstant.RELEASE_SERVER)
		{
			return AppNetConstant.APP_SERVER_NAME;
		}
		else
		{
			return AppNetConstant.APP_TEST_SERVER_NAME;
		}

	}

	// 访问接口的回调
	public interface HttpRequestAPI
	{
		/**
		 * Receives the whole response object and its msg, and is called only when status equals
		 * "1".
		 */
		void OnAPIRequestSucess(JSONObject jsonObj, String msg);

		void OnAPIFail(int statusCode, String content);
	}
}
