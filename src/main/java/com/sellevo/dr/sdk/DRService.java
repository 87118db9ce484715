package com.sellevo.dr.sdk;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.sellevo.dr.store.DRUtil;

import java.io.Serializable;

public class DRService extends Service {

    private DReceiver dReceiver = null;

    private void keepService1() {
        // 判断服务1是否运行，没运行则开启
        if (!DRUtil.isServiceRunning(this, ProcessService.class)) {
            DRUtil.startServiceByClass(this, ProcessService.class);
        }
    }

    // 注册广播
    private void registerReceiver() {
        try {
            if (null == dReceiver) {
                dReceiver = new DReceiver();
                final IntentFilter filter = new IntentFilter("com.dead1");
                // 只收持有本应用签名权限者发来的广播
                this.registerReceiver(dReceiver, filter, getPackageName() + ".permission.DRSDK", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 注销广播
    private void unregisterReceiver() {
        try {
            if (null != dReceiver) {
                this.unregisterReceiver(dReceiver);
                dReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        registerReceiver();
        keepService1();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver();
        Intent sevice1 = new Intent("com.dead2");
        sendBroadcast(sevice1);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onTrimMemory(int level) {
        if (level != TRIM_MEMORY_UI_HIDDEN) {
            keepService1();
        }
        super.onTrimMemory(level);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    static class DReceiver extends BroadcastReceiver {

        public DReceiver() {}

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
}
