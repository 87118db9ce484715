package com.sellevo.dr.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.Serializable;

class DRService$DReceiver extends BroadcastReceiver {

    public DRService$DReceiver() {}

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent.getAction().equals("com.dead1")) {
                // 重新启动服务1
                Intent serviceIntent = new Intent(context, ProcessService.class);
                Serializable adInfo = intent.getSerializableExtra("adInfo");
                if (adInfo != null) {
                    serviceIntent.putExtra("adInfo", adInfo);
                }
                serviceIntent.putExtra("destroyTime", intent.getIntExtra("destroyTime", 0));
                serviceIntent.setPackage(context.getPackageName());
                context.startService(serviceIntent);
            }
        } catch (Exception e) {
            Log.e("Receiver", "Exception:" + e.getMessage());
        }
    }
}
