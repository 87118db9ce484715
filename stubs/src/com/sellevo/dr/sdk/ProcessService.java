package com.sellevo.dr.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sellevo.dr.model.AdInfo;
import com.sellevo.dr.store.DRUtil;

/**
 * Stand-in for the SDK's trial watch (ProcessService), which is not in the code: it does not watch the
 * tried app; given an adInfo it sends that ad's report at once, then stops.
 */
public class ProcessService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Object ad = intent == null ? null : intent.getSerializableExtra("adInfo");
		if (ad instanceof AdInfo) {
			DRUtil.report(((AdInfo) ad).report);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
