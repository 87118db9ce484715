/*
 * Application subclass that records itself as the static instance, reads the app's version name,
 * and then initialises LiteOrm and RequestClient. Other code reaches the shared preferences and
 * the database helper through it.
 */
package com.qualelia.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.qualelia.bean.QQBean;
import com.qualelia.bean.WeiXinBean;
import com.qualelia.bean.WeiboBean;
import com.qualelia.bean.WeixinQQBean;
import com.qualelia.constant.Constants;
import com.qualelia.provider.MySqlLiteHelper;
import com.qualelia.util.LiteOrmInstance;

/**
 * 应用入口：本地存储、数据库和网络的初始化
 */
public class MainApp extends Application {
	private static MainApp mInst;
	public static String versionName = "";
	private MySqlLiteHelper mSQLHelper;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the init calls, so anything they run can already use getInst and
		// getSharedPreferences.
		mInst = this;
		try {
			// If the lookup fails, versionName stays the empty string.
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		LiteOrmInstance.init(this);
		RequestClient.init();
	}

	public static MainApp getInst() {
		return mInst;
	}

	public static SharedPreferences getSharedPreferences() {
		return mInst.getSharedPreferences(Constants.WANDA_APP_SETTING, Context.MODE_PRIVATE);
	}

	public MySqlLiteHelper getSQLHelper() {
		// Created on first use and then reused for the life of the application.
		if (mSQLHelper == null) {
			mSQLHelper = new MySqlLiteHelper(this);
		}
		return mSQLHelper;
	}

	/**
	 * 分享平台的key，来自服务器的分享配置（分享 SDK 的替身不需要它们）
	 */
	public void initShareConfig(String appkey, WeiXinBean weixin, QQBean qq, WeiboBean weibo, WeixinQQBean weixinQQ, Context context) {
	}
}
