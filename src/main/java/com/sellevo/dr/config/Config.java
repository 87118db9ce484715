/*
 * Static state shared by the whole SDK: screen size and scale factors, the main handler and
 * application context, open page roots, and cache and report timings. Entry points such as
 * DRSdk.show and layoutScreen fill these in. File expiry is 7 × 24 × 60 × 60 × 1000 = 604,800,000
 * ms.
 */
package com.sellevo.dr.config;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;

/**
 * SDK全局状态。
 */
public class Config {

	public static float screenWidth, screenHeight;

	/**
	 * Multipliers for absolute sizes in DRUtil; a value of 0 or below is treated there as 1.
	 */
	public static float scaleX, scaleY, scale;

	/** 最近一次点按的坐标 "XxY"。 */
	public static String xyAxis;

	public static boolean activityVisible;

	public static Handler mainHandler;

	public static Context context;

	/** 已打开的页面根视图。 */
	public static Collection<View> openViews = new ArrayList<View>();

	/** 图片缓存有效秒数，0 表示每次都向服务器确认。 */
	public static int imageTime;

	public static int reportTime;

	/** times 目录下文件的保留时间(毫秒)。 */
	public static long FILE_EXPIRE_TIME = 7L * 24 * 60 * 60 * 1000;
}
