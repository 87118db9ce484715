/*
 * Hosts a WebView in a fragment. onCreateView creates it, configures it through createWeb with
 * this class's clients, loads the "browser_url" argument when present and returns it. Subclasses
 * can change how pages load through loadPage, or pass other clients to createWeb.
 */
package com.qualelia.widget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页 fragment：参数 browser_url 为打开的地址，override_scheme_prefix 开头的链接不在页内打开
 */
public class WandaBrowser extends Fragment {
	protected WebView mWebView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mWebView = new WebView(getActivity());
		createWeb(new WandaBrowserWebViewClient(), new WandaBroserWebChromeClient());
		Bundle args = getArguments();
		// With no arguments or an empty URL, the view is returned blank and nothing loads.
		if (args != null && !TextUtils.isEmpty(args.getString("browser_url"))) {
			loadPage(args.getString("browser_url"));
		}
		return mWebView;
	}

	protected void loadPage(String url) {
		mWebView.loadUrl(url);
	}

	@SuppressLint("SetJavaScriptEnabled")
	protected void createWeb(WebViewClient webViewClient, WebChromeClient webChromeClient) {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.setWebViewClient(webViewClient);
		mWebView.setWebChromeClient(webChromeClient);
	}

	public class WandaBrowserWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true keeps the WebView from loading the link itself. When there is no
			// prefix argument, every link loads in the page.
			String prefix = getArguments() == null ? null : getArguments().getString("override_scheme_prefix");
			// The match is a plain prefix test: with prefix "app:", a link "app:open" is kept out
			// of the page while any other link loads.
			return !TextUtils.isEmpty(prefix) && url.startsWith(prefix);
		}
	}

	public class WandaBroserWebChromeClient extends WebChromeClient {
	}
}
