package com.qualelia.network;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送：按用户 id 设置别名，推送可以发给指定用户
 */
public class MyReceiver {

	public static void setJPushAlias(Context context, String alias) {
		JPushInterface.setAlias(context, 0, alias);
	}
}
