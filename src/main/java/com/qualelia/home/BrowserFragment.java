/*
 * Specialises WandaBrowser: createWeb swaps in its own view and chrome clients and hooks the
 * analytics JS interface to the WebView. Its view client opens only web links itself.
 */
package com.qualelia.home;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qualelia.widget.WandaBrowser;
import com.umeng.analytics.MobclickAgentJSInterface;

public class BrowserFragment extends WandaBrowser {
	public static final String EXTRA_IS_SHOW_BROWSER_BOTTOM_BAR = "is_show_browser_bottom_bar";
	public static final String ACTIVITY_ID = "activity_id";
	 protected WebViewClient mWebViewClient;
	    protected WebChromeClient mWebChromeClient;
	@Override
	protected void loadPage(String url) {
		super.loadPage(url);
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void createWeb(WebViewClient webViewClient,
							 WebChromeClient webChromeClient) {
		// The clients passed in are ignored, and these two are used instead.
		mWebViewClient = new CinemaWebViewClient();
		mWebChromeClient = new CinemaWebChromeViewClient();
		super.createWeb(mWebViewClient, mWebChromeClient);
		// Built after super.createWeb, so it receives mWebView as it stands once the base set-up
		// has run, along with the chrome client.
		new MobclickAgentJSInterface(getActivity(), mWebView, mWebChromeClient);
	}


	class CinemaWebViewClient extends WandaBrowserWebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean override = super.shouldOverrideUrlLoading(view, url);
			String[] parts = url.split("://");
			mWebView = view;
			if (!override) {
				if(TextUtils.equals(parts[0],"http")||TextUtils.equals(parts[0],"https")) {
					view.loadUrl(url);
				}
				return true;
			}
			return override;
		}
	}

	class CinemaWebChromeViewClient extends WandaBroserWebChromeClient {
		
	}
}
