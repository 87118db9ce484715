/*
 * Splash screen shown at launch. It starts location, asking for runtime permissions first on API
 * 23 and up, initializes push and chooses one push service. It then either opens an article at
 * once when launched from a shared link, or after two seconds moves to WelcomeActivity on a first
 * run and HomeActivity2 otherwise. Location results arrive in onLocationChanged and are stored as
 * city and province in the shared preferences. Back is swallowed, so the user waits for that
 * navigation.
 */
package com.qualelia.home;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.qualelia.app.MainApp;
import com.qualelia.app.R;
import com.qualelia.bean.NewsListBean;
import com.qualelia.network.HttpUrlUtil;
import com.qualelia.util.AppUtils;
import com.qualelia.util.LocationManager;
import com.loopj.android.http.RequestParams;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 欢迎页
 */
public class MainEntrance extends Activity implements AMapLocationListener {//MainEntrance是欢迎界面

    /**
     * 2 * 1000 = 2000 ms that the splash stays before moving on.
     */
    private static final long DEFAULT_DELAY_MILLIS = 2 * 1000;

    private SharedPreferences mPreference;
    private ImageView mImageView;
    /**
     * Chooses WelcomeActivity over HomeActivity2 when the timed message fires.
     */
    private boolean isFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Below API 23 permissions are granted at install time, so location can start at once.
        if (Build.VERSION.SDK_INT >= 23) { // 6.0才用动态权限
            initPermission();
        } else {
            new LocationManager(this).init(this);
        }


        setContentView(R.layout.app_main_entrance);
        mPreference = MainApp.getSharedPreferences();
        JPushInterface.init(this);

        // Registration with MiPushClient happens only when AppUtils.shouldInit allows it for this
        // context.
        if (AppUtils.shouldInit(getApplicationContext())) {
            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");

        }


        // A shared link opens the article and finishes this activity immediately, so the timed
        // message is queued only when there is no such link. Its what value of 2 is not checked by
        // MyHandler.
        if (!isJumpFromShare()) {
            mHandler.sendEmptyMessageDelayed(2, DEFAULT_DELAY_MILLIS);
        }
        // A missing key counts as a first run. Reading it after the message is queued is still in
        // time, because the message is handled on this same main thread only after onCreate
        // returns and the delay passes.
        isFirst = mPreference.getBoolean("isFirst", true);

        initView();
    }

    /**
     * Request code that onRequestPermissionsResult matches against.
     */
    private final int SDK_PERMISSION_REQUEST = 127;

    /**
     * Requests only the permissions not yet granted. Nothing is requested when all are granted,
     * and location then starts at once.
     */
    @TargetApi(23)
    private void initPermission() {
        String permissions[] = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECEIVE_BOOT_COMPLETED,
                Manifest.permission.READ_PHONE_STATE
        };


        ArrayList<String> toApplyList = new ArrayList<String>();

        for (String perm : permissions) {
            // Only permissions not yet granted are collected; when none are missing, nothing is
            // requested and location starts at once.
            if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(perm)) {
                toApplyList.add(perm);
                //进入到这里代表没有权限.
            }
        }
        // Sized to the list so toArray fills this array instead of allocating another.
        String tmpList[] = new String[toApplyList.size()];
        if (!toApplyList.isEmpty()) {
            requestPermissions(toApplyList.toArray(tmpList), SDK_PERMISSION_REQUEST);
        } else {
            new LocationManager(this).init(this);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == SDK_PERMISSION_REQUEST) {
            if (grantResults.length > 0) {
                // Only the first result is checked, which belongs to the first permission still
                // missing when the request was made; location starts only if that one was granted.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new LocationManager(this).init(this);
                }
            }
        }

    }


    /**
     * 判断是否点击外部链接,如果点击数据不为空
     * 跳转到文章详情
     */
    private boolean isJumpFromShare() {
        boolean isJump = false;

        try {
            Intent intent = getIntent();
            // Expects a launch URI whose query has a data parameter holding article JSON, for
            // example ...?data={"article_id":"12","title":"..."}; any other launch returns false.
            if (intent.getDataString() != null) {
                Uri uri = intent.getData();
                String dataStr = uri.getQueryParameter("data");
                if (dataStr != null) {
                    loadToNewsDetail(dataStr);
                    isJump = true;
                }
            }
        } catch (Exception e) {
            // An exception from reading the URI, parsing the JSON or starting the activities
            // leaves isJump false, so the timed navigation runs instead.
            System.out.println("err");
        }

        return isJump;
    }

    private void loadToNewsDetail(String dataStr) {
        // The JSON fields are mapped onto NewsListBean; article_id, article_type, title and logo
        // are used below.
        NewsListBean bean = JSONObject.parseObject(dataStr,
                NewsListBean.class);
        RequestParams requestParams = new RequestParams();
        requestParams.put("do", "ArticleInfo");
        requestParams.put("article_id", bean.getArticle_id());

        SharedPreferences mPreference = MainApp.getSharedPreferences();
        String token = mPreference.getString("token", "");
        // The token is added only when one is stored, so a logged-out user still gets the article
        // request without it.
        if (!TextUtils.isEmpty(token)) {
            requestParams.put("token", token);
        }

        Intent startMain = new Intent(this, HomeActivity2.class);
        startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Article type "4" opens the detail without its header; any other type, including a
        // missing one, shows it.
        boolean showHeader = !"4".equals(bean.getArticle_type());
        // Starting both intents together puts HomeActivity2 under the article detail, so leaving
        // the detail lands on the home screen.
        startActivities(new Intent[]{
                startMain,
                NewsDetailActivity.buildIntent(this, HttpUrlUtil.formatUrl(requestParams), "文章详情",
                        true, bean.getArticle_id(), bean.getTitle(), bean.getLogo(), showHeader, bean)
        });
        // 欢迎页不留在栈里（它拦了返回键，首页退出后会卡在这里）
        finish();

    }

    private void initView() {
        mImageView = (ImageView) findViewById(R.id.iv_welcome_bg);
        // Exactly one push service stays active: on the channel reported by
        // AppUtils.isChannelXiaoMi MiPushClient resumes and JPush stops, and on any other channel
        // the reverse.
        if (AppUtils.isChannelXiaoMi(this)) {
            MiPushClient.resumePush(this, null);
            JPushInterface.stopPush(this);
        } else {
            JPushInterface.resumePush(this);
            MiPushClient.pausePush(this, null);
        }
    }

    /**
     * Holds the activity weakly, so a message that fires after the activity has gone does nothing.
     */
    private class MyHandler extends Handler {
        private final WeakReference<MainEntrance> mActivity;

        public MyHandler(MainEntrance activity) {
            mActivity = new WeakReference<MainEntrance>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainEntrance activity = mActivity.get();
            if (activity != null) {
                // First run goes to WelcomeActivity; otherwise skipApp opens HomeActivity2. Both
                // paths finish the splash.
                if (isFirst) {
                    Intent intent = new Intent(activity, WelcomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    skipApp();
                }
            }
        }
    }

    private final MyHandler mHandler = new MyHandler(this);


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Only a result with error code 0 is stored; failed fixes leave the saved city and
            // province unchanged.
            if (aMapLocation.getErrorCode() == 0) {
                String city = aMapLocation.getCity();
                String province = aMapLocation.getProvince();
                if (province.contains("北京") || province.contains("上海") || city.contains("重庆") || province.contains("天津")) {
                    SharedPreferences.Editor editor = mPreference.edit();
                    editor.putString("city", city);
                    editor.putString("province", province);
                    editor.commit();

                } else {
                    SharedPreferences.Editor editor = mPreference.edit();
                    editor.putString("city", city);
                    editor.putString("province", province);
                    editor.commit();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        JPushInterface.onResume(this);
        super.onResume();
        // 初始化
        ZhugeSDK.getInstance().init(getApplicationContext());
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(this);
        super.onPause();
    }

    private void skipApp() {
        Intent intent = new Intent(this, HomeActivity2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截HOME键和返回键
        if (keyCode == KeyEvent.KEYCODE_HOME || KeyEvent.KEYCODE_BACK == keyCode) {
            // Returning true consumes the key, so Back cannot leave the splash before it navigates
            // on its own.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
