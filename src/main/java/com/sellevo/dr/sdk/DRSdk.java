/*
 * show fills Config, starts crash handling and DRService, then hands page building to PageLoader.
 * addView records page roots in Config.openViews. layoutScreen rereads the screen size and
 * refreshes those roots.
 */
package com.sellevo.dr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.sellevo.dr.config.Config;
import com.sellevo.dr.crash.CrashHandler;
import com.sellevo.dr.page.PageLoader;
import com.sellevo.dr.store.DRUtil;
import com.sellevo.dr.store.LayoutBounds;
import com.sellevo.dr.view.ActionView;

/**
 * SDK入口。
 */
public final class DRSdk {

	/** 页面根视图的 tag(18 留给 "view show" 显示的视图)。 */
	private static final int ROOT_TAG = 1;

	private DRSdk() {
	}

	/**
	 * 在 container 中显示编号为 type 的页面，结果经 sdkInterface 通知。
	 */
	public static void show(int type, RelativeLayout container, Context context, DRSdkInterface sdkInterface) {
		Config.context = context.getApplicationContext();
		// The handler is created on the first call and reused on later calls.
		if (Config.mainHandler == null) {
			Config.mainHandler = new Handler(Looper.getMainLooper());
		}
		CrashHandler.getInstance().init(context.getApplicationContext());
		DRUtil.startServiceByClass(context, DRService.class);
		PageLoader.show(type, container, context, sdkInterface, ROOT_TAG);
	}

	public static void addView(View view) {
		Config.openViews.add(view);
	}

	/** 屏幕尺寸变化后重排已打开的页面。 */
	public static void layoutScreen(Context context) {
		// Only ActionView roots are refreshed; other views in openViews keep their old layout.
		LayoutBounds bounds = DRUtil.getScreenBounds(context);
		Config.screenWidth = bounds.width;
		Config.screenHeight = bounds.height;
		for (View v : Config.openViews) {
			if (v instanceof ActionView) {
				((ActionView) v).refresh();
			}
		}
	}
}
