// Stand-in for JPush's JPushInterface (cn.jpush.android.api), which no registry serves: the push service is not
// reached, so these calls do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void init(Context context) {
    }

    public static void stopPush(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /**
     * Nothing ever reports a result here, whereas JPush reports the alias result to a
     * JPushMessageReceiver.
     */
    public static void setAlias(Context context, int sequence, String alias) {
    }
}
