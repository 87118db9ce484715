// Stand-in for the SDK's trial watch (ProcessService), which is not in the code: it cannot watch the
// tried app, so it never confirms a trial: it reports nothing and stops.
package com.sellevo.dr.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ProcessService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
