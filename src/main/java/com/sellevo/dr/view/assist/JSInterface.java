/*
 * Process-wide singleton that connects page script with the SDK. It keeps the current close
 * listener and WebPageView, each replaced by the latest setter call. close forwards to the
 * listener; http loads through ResourceLoader with a JsCallback that later calls callJs.
 */
package com.sellevo.dr.view.assist;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.sellevo.dr.cache.ResourceLoader;
import com.sellevo.dr.view.ViewCallback;
import com.sellevo.dr.view.WebPageView;

import org.json.JSONObject;

/**
 * 以 "drsdk" 之名给网页用的接口：close() 关闭页面，http(url, func, id) 取数据后调用 func(id, 结果)。
 */
public final class JSInterface {
	private static JSInterface instance;

	private ViewCallback viewCloseListener;
	private WebPageView htmlWidget;

	private JSInterface() {
	}

	public static synchronized JSInterface getInstance(Context context) {
		if (instance == null) {
			instance = new JSInterface();
		}
		return instance;
	}

	public void setViewCloseListener(ViewCallback listener) {
		this.viewCloseListener = listener;
	}

	public void setHtmlWidget(WebPageView widget) {
		this.htmlWidget = widget;
	}

	@JavascriptInterface
	public void close() {
		if (viewCloseListener != null) {
			viewCloseListener.viewClosed();
		}
	}

	@JavascriptInterface
	public void http(String url, String func, String id) {
		ResourceLoader.getInstance().load(url, new JsCallback(this, func, id));
	}

	/** 调用网页的 func(id, result)。 */
	void callJs(String func, String id, String result) {
		// Reads the field once, so a later setHtmlWidget cannot change the widget between the null
		// check and the post.
		final WebPageView widget = htmlWidget;
		if (widget == null) {
			return;
		}
		// JSONObject.quote escapes id and result into JavaScript string literals.
		final String js = "javascript:" + func + "(" + JSONObject.quote(id) + "," + JSONObject.quote(result) + ")";
		// loadUrl must run on the WebView's thread, so it is posted to the view.
		widget.post(new Runnable() {
			@Override
			public void run() {
				widget.loadUrl(js);
			}
		});
	}
}
