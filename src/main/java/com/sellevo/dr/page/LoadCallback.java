/*
 * Receives the page expression returned by the request that PageLoader.show makes, and turns it
 * into a configured PageLoader. It sets the screen-density scales, copies the stored page id,
 * container, SDK interface, context and tag id into the loader, and starts loadPage. With no
 * network or an empty expression, it reports didViewOpen(null) instead of loading.
 */
package com.sellevo.dr.page;

import android.content.Context;
import android.widget.RelativeLayout;

import com.sellevo.dr.http.Callback;
import com.sellevo.dr.sdk.DRSdkInterface;
import com.sellevo.dr.store.DRUtil;
import com.sellevo.dr.store.Logger2;

final class LoadCallback implements Callback {
	private Context context;
	private int pageId;
	private RelativeLayout container;
	private DRSdkInterface sdkInterface;
	private int tagId;

	LoadCallback(Context context, int pageId, RelativeLayout container,
			DRSdkInterface sdkInterface, int tagId) {
		this.context = context;
		this.pageId = pageId;
		this.container = container;
		this.sdkInterface = sdkInterface;
		this.tagId = tagId;
	}

	@Override
	public final void callback(String expr) {
		PageLoader loader = new PageLoader();
		PageLoader.applyDensity(context);
		loader.setPageId(pageId);
		loader.setContainer(container);
		loader.setSdkInterface(sdkInterface);
		loader.setContext(context);
		loader.setTagId(tagId);
		
		if (DRUtil.isNetworkAvailable(context)) {
			if (DRUtil.isEmpty(expr)) {
				loader.getSdkInterface().didViewOpen(null);
				return;
			} else {
				if (loader.loadPage(expr)) {
					return;
				}
				// loadPage returns false only when it threw, so only this message is logged in
				// place of the expression.
				expr = " DREngine load view error ";
			}
		} else {
			expr = "当前网络不可用";
			loader.getSdkInterface().didViewOpen(null);
		}
		
		Logger2.logError("drsdk", expr);
	}
}
