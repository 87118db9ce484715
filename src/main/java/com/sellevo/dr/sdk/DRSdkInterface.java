/*
 * Page events for the host app. Every method takes the page view; some also carry the clicked or
 * reported info, or a data index.
 */
package com.sellevo.dr.sdk;

import android.view.View;

/**
 * 积分墙页面的事件通知。
 */
public interface DRSdkInterface {
	void didClicked(View pView, Object info);

	void didDataReceived(View pView, int index);

	void didJumped(View pView, Object info);

	void didReported(View pView, Object info);

	void didViewClose(View pView);

	/** 页面打开；pView 为 null 表示页面取不到。 */
	void didViewOpen(View pView);
}
