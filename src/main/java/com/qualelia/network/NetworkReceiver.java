/*
 * Reports each connectivity broadcast to one static listener as a yes/no flag for network
 * availability.
 */
package com.qualelia.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 描述:网络状态广播
 */
public class NetworkReceiver extends BroadcastReceiver {

	/**
	 * Static, so a single listener serves every receiver instance. Setting a new one replaces the
	 * old one, and null turns off reporting.
	 */
	private static OnNetWorkChangeListener mNetworkListener;

	/**
	 * 设置网络广播改变监听
	 * 
	 * @param networkListener
	 */
	public static void setOnNetworkListener(OnNetWorkChangeListener networkListener) {
		mNetworkListener = networkListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();

		if (mNetworkListener != null) {
			// Availability here means only that an active network exists; the code does not check
			// whether it is actually connected.
			mNetworkListener.onNetworkChangedListner(info == null ? false : true);
		}
	}

	/**
	 * 网络改变监听事件
	 */
	public interface OnNetWorkChangeListener {
		void onNetworkChangedListner(boolean isAvailable);
	}

}
