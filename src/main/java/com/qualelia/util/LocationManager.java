/*
 * Wraps a location client: init builds it from the application context, sets high-accuracy
 * periodic updates sent to the given listener, and starts them. stopLocation halts the client and
 * drops it.
 */
package com.qualelia.util;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationManager {
	private AMapLocationClientOption mLocationOption;
	private AMapLocationClient mLocationClient;
	private Context mContext;
	
	public LocationManager(Context context) {
		mContext = context;
	}
	
	public void init(AMapLocationListener listener){
		mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
		AMapLocationClient.setApiKey("YOUR_AMAP_API_KEY");
		mLocationOption = new AMapLocationClientOption();
		mLocationClient.setLocationListener(listener);
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 600000 ms gives a ten-minute interval between location requests.
		mLocationOption.setInterval(600000);
		
		mLocationClient.setLocationOption(mLocationOption);
		// 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
		// 注意设置合适的定位时间的间隔（最小间隔支持为1000ms），并且在合适时间调用stopLocation()方法来取消定位请求
		mLocationClient.startLocation();
	}

	public void stopLocation(){
		if (mLocationClient != null){
			mLocationClient.stopLocation();
			// Clearing the field makes a repeated stop call do nothing; init must be called again
			// to restart updates.
			mLocationClient = null;
		}
	}

}
