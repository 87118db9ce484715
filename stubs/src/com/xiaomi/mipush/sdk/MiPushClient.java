// Stand-in for Xiaomi MiPush's MiPushClient (com.xiaomi.mipush.sdk), which no registry serves: the push service is
// not reached, so these calls do nothing. Messages reach the app as broadcasts to its PushMessageReceiver.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void resumePush(Context context, String category) {
    }

    public static void pausePush(Context context, String category) {
    }

    public static void setAlias(Context context, String alias, String category) {
    }
}
