// Stand-in for Zhuge analytics' ZhugeSDK (com.zhuge.analysis.stat), which no registry serves: events go to the
// Android log instead of the analytics service.
package com.zhuge.analysis.stat;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class ZhugeSDK {
    private static final String TAG = "ZhugeSDK";
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    /**
     * Does nothing here, since no event is queued. Zhuge's flush sends the queued events at once.
     */
    public void flush(Context context) {
    }

    public void track(Context context, String eventName) {
        Log.d(TAG, "track " + eventName);
    }

    public void track(Context context, String eventName, JSONObject properties) {
        Log.d(TAG, "track " + eventName + " " + properties);
    }

    public void identify(Context context, String userId, JSONObject properties) {
        Log.d(TAG, "identify " + userId + " " + properties);
    }
}
