// Stand-in for AMap location's AMapLocationClient (com.amap.api.location), which no registry serves: no positioning
// service is reached. Each start reports one fix on the main thread, taken from the system properties amap.lat and
// amap.lng with amap.province and amap.city; while amap.lat or amap.lng is unset it reports no fix (error code 6,
// location failed). A stop before the report cancels it.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            String lat = System.getProperty("amap.lat");
            String lng = System.getProperty("amap.lng");
            AMapLocation location = lat == null || lng == null ? new AMapLocation(6, "", "", 0, 0)
                    : new AMapLocation(0, System.getProperty("amap.province", ""), System.getProperty("amap.city", ""),
                    Double.parseDouble(lat), Double.parseDouble(lng));
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    /**
     * The key is ignored here, whereas AMap uses it to authorize its service.
     */
    public static void setApiKey(String apiKey) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }
}
