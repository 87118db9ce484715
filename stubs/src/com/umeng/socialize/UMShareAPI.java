// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize), which no registry serves: sign-in through QQ, WeChat
// and Sina. No platform app is reached: each OAuth answers on the main thread with an identity derived from the
// platform alone, so the same platform always gives the same user. A platform counts as authorized once it answered.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {
    private final SharedPreferences authorized;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        authorized = context.getSharedPreferences("umeng_socialize", Context.MODE_PRIVATE);
    }

    /**
     * Umeng's get hands back one shared instance, but this stub builds a new one on each call.
     * Every instance reads the same preferences file, so authorization flags still carry across
     * them.
     */
    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return authorized.getBoolean(platform.name(), false);
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, UMAuthListener.ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, UMAuthListener.ACTION_GET_PROFILE, listener);
    }

    /** The platform apps are never started, so no result comes back here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Every call succeeds here, and onError and onCancel are never called. Umeng reports failed or
     * dropped sign-ins through them.
     */
    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                authorized.edit().putBoolean(platform.name(), true).apply();
                listener.onStart(platform);
                listener.onComplete(platform, action, identity(platform));
            }
        });
    }

    /** The keys each platform's answer carries, as the platforms name them. */
    private static Map<String, String> identity(SHARE_MEDIA platform) {
        String key = platform.name().toLowerCase(Locale.US);
        String uid = key + "-openid-0001";
        String head = "https://api.backend.example/avatar/" + key + ".png";
        String name = platform == SHARE_MEDIA.WEIXIN ? "微信用户" : platform == SHARE_MEDIA.SINA ? "微博用户" : "QQ用户";
        Map<String, String> data = new HashMap<String, String>();
        data.put("access_token", key + "-token-0001");
        if (platform == SHARE_MEDIA.SINA) {
            Map<String, String> result = new HashMap<String, String>();
            result.put("id", uid);
            result.put("screen_name", name);
            result.put("profile_image_url", head);
            data.put("result", new JSONObject(result).toString());
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            data.put("openid", uid);
            data.put("nickname", name);
            data.put("headimgurl", head);
        } else {
            data.put("openid", uid);
            data.put("screen_name", name);
            data.put("profile_image_url", head);
        }
        return data;
    }
}
