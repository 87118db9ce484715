/*
 * Feeds WebView load progress to the view's progressBar.
 */
package com.sellevo.dr.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页加载进度显示在 WebPageView 的进度条上。
 */
final class ChromeClient extends WebChromeClient {
	private final WebPageView view;

	ChromeClient(WebPageView view) {
		this.view = view;
	}

	@Override
	public void onProgressChanged(WebView webView, int progress) {
		view.progressBar.setProgress(progress);
		// The bar hides at 100 and shows again when a later load reports less.
		view.progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
		super.onProgressChanged(webView, progress);
	}
}
