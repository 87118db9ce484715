/*
 * Static helpers used across the app: reading the install channel from the analytics config,
 * checking whether the current process is the app's main process, loading bitmaps from assets,
 * sending events and user profiles to the Zhuge analytics SDK, building and caching a device id,
 * wrapping LocalBroadcastManager, and querying ActivityManager for running tasks and services. The
 * class holds no state of its own. getDeviceId is the only method that stores data on the device.
 * identifyUser takes the channel from getChannelName and adds it to the profile it sends.
 */
package com.qualelia.util;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qualelia.bean.UserInfoModel;
import com.umeng.analytics.AnalyticsConfig;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {

    /**
     * 是否启动 APP
     */
    public static final String IS_SHOW = "is_show";

    /**
     * 读取channel
     * @param context
     * @return
     */
    public static String getChannelName(Context context) {
        // Reads the channel that the analytics config holds for this context; isChannelXiaoMi and
        // identifyUser both depend on this value.
        return AnalyticsConfig.getChannel(context);
    }

    /**
     * 是否渠道小米
     * @param context
     * @return
     */
    public static boolean isChannelXiaoMi(Context context){
        // TextUtils.equals tolerates null, so a null channel gives false rather than throwing.
        if (TextUtils.equals(getChannelName(context), "xiaomi")){
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断进程是否需要初始化, 避免初始化多次
     * @param context
     * @return
     */
    public static boolean shouldInit(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String packageName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // The pid and a process name equal to the package name must both match, which picks
            // out the main process. A secondary process, whose name carries a ':' suffix, fails
            // the name check, so initialization guarded by this is skipped there.
            if (info.pid == myPid && packageName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 从assets获取图片
     * @param context
     * @param path
     */
    public static Bitmap getImageFromAssetsFile(Context context, String path)
    {
        // Stays null when the asset cannot be opened (the IOException is only logged) or when
        // BitmapFactory cannot decode the bytes, so callers must check for null.
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        try
        {
            InputStream is = am.open(path);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    public static void trackEvent(Context context, String eventName, HashMap<String, Object> eventAttr){
        // The map is wrapped as a JSONObject, so its values need to be types JSONObject accepts,
        // such as strings, numbers, booleans or nested JSON.
        JSONObject eventAttrObject = new JSONObject(eventAttr);
        ZhugeSDK.getInstance().track(context, eventName, eventAttrObject);
    }
    public static void trackEvent(Context context, String eventName){
        ZhugeSDK.getInstance().track(context, eventName);
    }

    public static void identifyUser(Context context, UserInfoModel userInfo){
        try {
            JSONObject identify = new JSONObject();
            identify.put("avatar", userInfo.getIcon());
            identify.put("name", userInfo.getTruename());
            identify.put("gender", userInfo.getSex());
            identify.put("phone", userInfo.getPhone());
            identify.put("favorite", userInfo.getHobby());
            identify.put("income", userInfo.getIncome());
            identify.put("job", userInfo.getProfessional());
            // The same channel value is sent under two keys, with getChannelName called once for
            // each key.
            identify.put("channel", AppUtils.getChannelName(context));
            identify.put("umengChannel", AppUtils.getChannelName(context));

            // The numeric user id, turned into a string, is the identity key. The JSONException
            // catch only logs, so if building the profile fails nothing is sent.
            ZhugeSDK.getInstance().identify(context, String.valueOf(userInfo.getId()), identify);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取设备id
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("welleren", Context.MODE_PRIVATE);
        // The id is built once, cached under "deviceId" in the "welleren" preferences, and read
        // from there afterwards. An empty stored value means it has not been built yet.
        String uniqueID = sharedPreferences.getString("deviceId","");

        if ("".equals(uniqueID)) {
            TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);//android.permission.READ_PHONE_STATE
            String imei = "";
            // The IMEI is read only below API 23 (M); from M on, imei stays empty. Appending to ""
            // turns a null return into the text "null".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                imei += phoneMgr.getDeviceId();
            }

            String iccid = "";
            // Any exception from reading the SIM serial, such as a missing permission, is ignored
            // and iccid stays empty.
            try {
                iccid += phoneMgr.getSimSerialNumber();
            }catch (Exception e){
            }
            String androidId =  "";
            androidId += Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            // The Android id's hash fills the high 64 bits. The low 64 bits hold the IMEI hash
            // shifted left by 32, ORed with the SIM serial hash.
            UUID uuid = new UUID(androidId.hashCode(),
                    ((long) imei.hashCode() << 32) | iccid.hashCode());

            // UUID.toString gives 36 lowercase characters. Removing the four dashes leaves 32 hex
            // digits, which are stored as they are and uppercased on every return, so the cached
            // and returned forms differ only in case.
            uniqueID = uuid.toString().replace("-","");
            // commit writes to disk before returning, so the next call reads this id instead of
            // building a new one.
            sharedPreferences.edit().putString("deviceId",uniqueID).commit();
        }
        return uniqueID.toUpperCase();
    }

    /**
     * Delivery stays inside this app's process. The result is true when at least one registered
     * receiver matched the intent.
     */
    public static boolean sendLocalBroadcast(Context context, Intent intent){
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void registerLocalBroadcast(Context context, BroadcastReceiver receiver, IntentFilter filter){
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void unregisterLocalBroadcast(Context context, BroadcastReceiver receiver){
        // LocalBroadcastManager.getInstance returns one manager per process, so register and
        // unregister reach the same registry whatever context is passed.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * 判断应用是否运行在前台
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(Integer.MAX_VALUE);
        for (ActivityManager.RunningTaskInfo info : list) {
            // A task counts only when both its top and its base activity belong to the package. A
            // task started by another package that merely shows one of this package's activities
            // on top does not match.
            if (info.topActivity.getPackageName().equals(packageName) && info.baseActivity.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否有正在运行的service
     * @param context
     * @param className
     * @return
     */
    public static boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. The match is on the full class name,
        // so callers must pass the fully qualified name.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (serviceList == null || serviceList.size() == 0) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}
