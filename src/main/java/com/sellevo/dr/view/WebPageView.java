/*
 * Web view control that loads its data as a URL and exposes a JavaScript bridge named "drsdk". The
 * constructor adds a thin progress bar as a child view and configures WebSettings: JavaScript on,
 * UTF-8, no cache, multiple windows and zoom. It also hides scrollbars, removes three named
 * JavaScript interfaces and registers a JSInterface that points back at this view. A ChromeClient
 * receives this view, and onScrollChanged keeps the progress bar at the visible top-left while the
 * page scrolls.
 */
package com.sellevo.dr.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.sellevo.dr.action.ActionRunner;
import com.sellevo.dr.page.BindingContext;
import com.sellevo.dr.store.DensityUtil;
import com.sellevo.dr.store.DRUtil;
import com.sellevo.dr.store.LayoutBounds;
import com.sellevo.dr.view.assist.JSInterface;
import com.sellevo.dr.view.assist.ViewNode;

import java.util.Map;

/**
 * 
 * 加载html页面
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public final class WebPageView extends WebView implements ActionView {
	private ViewNode properties;
	private Object data;
	/**
	 * Child progress strip, positioned in absolute layout coordinates by onScrollChanged.
	 */
	ProgressBar progressBar;
	private LayoutBounds viewData;
	private String url;
	private Map extras;
	private BindingContext pageContext;

	public WebPageView(final Context context) {
		super(context);
		extras = null;
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);

		// WebView's LayoutParams are absolute-layout parameters here: full width, 3 dp high,
		// placed at x 0, y 0. onScrollChanged relies on this type when it casts them back.
		progressBar.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				DensityUtil.dpToPx(context, 3.0F), 0, 0));

		int color = Color.parseColor("#33b5e5");
		Drawable draw = new ColorDrawable(color);
		// The ClipDrawable reveals the solid colour from the left in proportion to its level, so
		// the bar fills as progress rises.
		Drawable d = new ClipDrawable(draw, Gravity.LEFT,
				ClipDrawable.HORIZONTAL);

		progressBar.setProgressDrawable(d);
		addView(progressBar);

		pageContext = null;
		data = null;
		properties = null;
		url = null;
		viewData = new LayoutBounds();
		WebSettings webSettings = getSettings();
		if (webSettings != null) {
			webSettings.setJavaScriptEnabled(true);
			webSettings.setDefaultTextEncodingName("UTF-8");
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setSupportMultipleWindows(true);
			webSettings.setSupportZoom(true);
		}
		setHorizontalScrollBarEnabled(false);
		setHorizontalFadingEdgeEnabled(false);
		setHorizontalScrollbarOverlay(false);
		setVerticalScrollBarEnabled(false);
		setVerticalFadingEdgeEnabled(false);
		setVerticalScrollbarOverlay(false);

		// removeJavascriptInterface only exists from API 11 onward, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			removeJavascriptInterface("accessibilityTraversal");
			removeJavascriptInterface("searchBoxJavaBridge_");
			removeJavascriptInterface("accessibility");
		}
		JSInterface jsObj = JSInterface.getInstance(getContext());
		jsObj.setHtmlWidget(this);
		// The object is registered under "drsdk", the name page scripts use to call the
		// JSInterface object.
		addJavascriptInterface(jsObj, "drsdk");

		// Long clicks go to LongClickListener, and the chrome client is given this view.
		setOnLongClickListener(new LongClickListener());
		setWebChromeClient(new ChromeClient(this));

	}

	@SuppressLint("AddJavascriptInterface")
	private void initWebSettings() {
		WebSettings webSettings = getSettings();
		if (webSettings != null) {
			webSettings.setJavaScriptEnabled(true);
			webSettings.setDefaultTextEncodingName("UTF-8");
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setSupportMultipleWindows(true);
			webSettings.setSupportZoom(true);
		}
		setHorizontalScrollBarEnabled(false);
		setHorizontalFadingEdgeEnabled(false);
		setHorizontalScrollbarOverlay(false);
		setVerticalScrollBarEnabled(false);
		setVerticalFadingEdgeEnabled(false);
		setVerticalScrollbarOverlay(false);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			removeJavascriptInterface("accessibilityTraversal");
			removeJavascriptInterface("searchBoxJavaBridge_");
			removeJavascriptInterface("accessibility");
		}
		JSInterface jsObj = JSInterface.getInstance(getContext());
		jsObj.setHtmlWidget(this);
		addJavascriptInterface(jsObj, "drsdk");
		setOnLongClickListener(new LongClickListener());

	}

	/**
	 * {@link ActionView} 接口方法 执行 loadscript。
	 */
	@Override
	public final void runLoadScript() {
		// Restarts the ActionRunner held in extras under "loadscript", if present.
		if (this.extras != null) {
			ActionRunner runner = (ActionRunner) this.extras.get("loadscript");
			if (runner != null) {
				runner.restart();
			}

		}

	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final void setPageContext(BindingContext context) {
		this.pageContext = context;
	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final void setViewData(LayoutBounds data) {
		this.viewData = data;
		DRUtil.applyLayoutParams(this, data);
	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final void setProperties(ViewNode properties) {
		// Restyling is skipped when the new properties equal the current non-null ones.
		if ((null != this.properties) && (null != properties)
				&& this.properties.equals(properties))
			return;
		this.properties = properties;
		DRUtil.applyStyle(this, properties);
	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final void setData(Object data) {
		// The page reloads only on a change: equal non-null data returns early, while null always
		// falls through and loads about:blank over a light grey background.
		if ((null != this.data) && (data != null)
				&& this.data.equals(data)) {
			return;
		}
		this.data = data;
		this.setBackgroundColor(Color.parseColor("#EEEEEE"));
		this.loadUrl(data == null ? "about:blank" : data.toString());
	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final void setUrl(String aUrl) {
		url = aUrl;
	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final void setExtras(Map userData) {
		this.extras = userData;
	}

	/**
	 * {@link ActionView} 接口方法：返回描述这个控件的数据。
	 */
	@Override
	public final Object getData() {
		return data;
	}

	/**
	 * {@link ActionView} 接口方法：重绘这个控件的显示。
	 */
	@Override
	public final void refresh() {
		// Only notifies DRUtil; the page is not reloaded.
		DRUtil.notifyScreenChanged(this);
	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final ViewNode getProperties() {
		return properties;
	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final String getUrl() {
		return url;
	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final BindingContext getPageContext() {
		return pageContext;
	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final Map getExtras() {
		return extras;
	}

	/**
	 * {@link ActionView} 接口方法。
	 */
	@Override
	public final LayoutBounds getViewData() {
		return viewData;
	}

	@Override
	protected final void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Page content scrolls under the bar, so moving it to the scroll offset keeps it at the
		// top-left of the visible area. For example, scrolling to y = 500 places it at y = 500.
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar
				.getLayoutParams();
		lp.x = l;
		lp.y = t;
		progressBar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}

}
