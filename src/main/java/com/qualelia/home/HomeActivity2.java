/*
 * Hosts the app's main screen: a bottom radio-button tab bar whose selection picks the fragment
 * shown in one shared content frame, with the profit tab gated behind a login screen. At creation
 * it fetches the server's share configuration, asks for storage permission, binds push aliases for
 * a stored user and checks for a newer APK. When an update is accepted, the APK is streamed by
 * OkHttp on a background thread into the cache directory. Progress messages go through mHandler to
 * a DownloadDialog, and then the package installer is launched. The tab id last handed out in
 * currentId lets a cancelled login put the tab bar back on the previous tab.
 */
package com.qualelia.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.qualelia.account.AccountActivity;
import com.qualelia.app.MainApp;
import com.qualelia.app.R;
import com.qualelia.app.RequestClient;
import com.qualelia.bean.QQBean;
import com.qualelia.bean.UserInfoModel;
import com.qualelia.bean.WeiXinBean;
import com.qualelia.bean.WeiboBean;
import com.qualelia.bean.WeixinQQBean;
import com.qualelia.network.MyReceiver;
import com.qualelia.service.OnActionListener;
import com.qualelia.util.AppUtils;
import com.qualelia.util.DialogUtils;
import com.qualelia.util.ExampleUtil;
import com.qualelia.util.LiteOrmInstance;
import com.qualelia.widget.DownloadDialog;
import com.qualelia.widget.ScrollTabHolder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity2 extends FragmentGroupActivity implements RadioGroup.OnCheckedChangeListener,
        OnActionListener,ScrollTabHolder {


    /**
     * Tab ids are the radio buttons' view ids, so the id that onCheckedChanged receives can be
     * passed straight to switchPrimaryFragment.
     */
    public static final int TAB_HOME = R.id.rb_tab_home;
    public static final int TAB_PROFIT = R.id.rb_tab_profit;
    public static final int TAB_DUOBAO = R.id.rb_tab_duobao;
    public static final int TAB_ME = R.id.rb_tab_me;

    /**
     * Request code passed with the login screen; onActivityResult only handles its own logic for
     * results carrying this code.
     */
    protected static final int REQUEST_LOGIN = 110;


    private FragmentTabHost mTabHost;
    /**
     * Three index-aligned arrays, ordered home, profit, me: fragment class, tab icon selector and
     * tab label.
     */
    private Class fragmentArray[] = {FragmentHome.class, FragmentProfit2.class,
            FragmentMe.class};
    private int mImageViewArray[] = {R.drawable.tab_selector_home,
            R.drawable.tab_selector_prifit, R.drawable.tab_selector_me};
    private String mTextviewArray[] = {"首页", "收益", "我的"};
    //声明view对象
    private RadioGroup mRadioGroup;
    //当前选中的标签id
    private int currentId = 0;

    /**
     * Static flag set true in onResume and false in onPause, so it reports whether this activity
     * is in the foreground.
     */
    public static boolean isForeground = false;
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static final String USER_ID = "user_id";
    /**
     * Both storage permissions are requested together, under REQUEST_PERMISSION_CODE.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static int REQUEST_PERMISSION_CODE = 1;
    private Context mContext;
    private SharedPreferences mSP;
    //App的进度条下载对话框
    private DownloadDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_home);
        mContext = HomeActivity2.this;
        // Starts an asynchronous request, so the share configuration arrives later, independently
        // of the view setup below.
        getShareConfig();
        initView();

        // Only API levels above 21 take the runtime permission path; only WRITE_EXTERNAL_STORAGE
        // is checked, but both storage permissions are requested.
        if(Build.VERSION.SDK_INT>21){
            System.out.println("[appdebug:main:permission]SDK Version gt than Lollipop, request permission.");
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                System.out.println("[appdebug:main:permission]no permission, request permission.");
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE,
                        REQUEST_PERMISSION_CODE);
            } else {
                System.out.println("[appdebug:main:permission]has permission, no need to request permission.");
            }
        }
    }

    protected void initView() {

        mRadioGroup = (RadioGroup) findViewById(R.id.rg_tab_bar);

        RadioButton rb_duobao = (RadioButton) findViewById(R.id.rb_tab_duobao);
        // For either of the two listed channel names, the rb_tab_duobao button is hidden so that
        // tab cannot be chosen.
        if(AppUtils.getChannelName(mContext).equals("noduobaohaswall")
                ||AppUtils.getChannelName(mContext).equals("noduobaonowall")){
            rb_duobao.setVisibility(View.GONE);
        }

        // Home is checked before the listener is attached, so this initial check does not fire
        // onCheckedChanged.
        this.mRadioGroup.check(R.id.rb_tab_home);
        this.mRadioGroup.setOnCheckedChangeListener(this);
        // 更新
        UmengUpdateAgent.update(HomeActivity2.this);
        // 是否强制走免费更新流量
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        //是否自动弹窗
        UmengUpdateAgent.setUpdateAutoPopup(true);

        mSP = MainApp.getSharedPreferences();
        // An empty string means no stored user; the push alias binding and user identification
        // below are then skipped.
        String user_id = mSP.getString("user_id", "");

        if (!TextUtils.isEmpty(user_id)) {
            MiPushClient.setAlias(mContext, user_id, null);
            MyReceiver.setJPushAlias(mContext, user_id);
            List<UserInfoModel> models = LiteOrmInstance.getSingleInstance().query(UserInfoModel.class);
            // Only the first stored UserInfoModel row is used; an empty table skips
            // identification.
            if (models.size() > 0) {
                UserInfoModel userInfoModel = models.get(0);
                AppUtils.identifyUser(mContext, userInfoModel);
            }
        }
        //进行版本更新
        versionUpdate();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled, by asking for confirmation; every key returns false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitApp(HomeActivity2.this);
                break;
        }
        return false;
    }

    /**
     * Reads the push title, message and extras from the launching intent, and passes the title to
     * showDialog when any extras are present.
     */
    private void processPushMessage() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            String title = bundle.getString("cn.jpush.android.ALERT");
            String message = bundle.getString("cn.jpush.android.MESSAGE");

            showDialog(title);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // A successful login opens the profit tab, which the user had tried to open before
            // being sent to log in.
            if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
                switchPrimaryFragment(TAB_PROFIT);
            } else if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_CANCELED) {
                // 如果用户在登录界面，点击back键退出登录界面
                ((RadioButton) mRadioGroup.findViewById(this.currentId)).setChecked(true);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a confirmation dialog: the positive button finishes this activity, while the negative
     * button only closes the dialog.
     */
    public void exitApp(final Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle("确定退出程序吗？");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                HomeActivity2.this.finish();

            }
        });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        builder.show();

    }


    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

    /**
     * 注册消息接收器
     */
    public void registerMessageReceiver() {
        // Creates a fresh receiver each call and registers it at high priority for
        // MESSAGE_RECEIVED_ACTION only.
        mMessageReceiver = new HomeActivity2.MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    private MessageReceiver mMessageReceiver;
    public static final String MESSAGE_RECEIVED_ACTION = "com.qualelia.app.MESSAGE_RECEIVED_ACTION";

    /**
     * 消息广播接收器，用于接收推送的信息
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Collects the message, plus the extras only when they are non-empty, into a display
            // string.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String message = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + message + "\n");
                if (!ExampleUtil.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
            }
        }
    }

    /**
     * 获取服务端的分享配置
     */
    private void getShareConfig() {
        // The response must carry msg_code 100000 and a data object with umeng.appkey plus weixin,
        // qq, weibo and weixinqq entries. A missing key throws and is only printed, so
        // initShareConfig is never called.
        RequestClient.getNew("share/config.json?system=android", new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable arg0) {
                super.onFailure(arg0);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                org.json.JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("msg_code") == 100000) {
                        String appkey = jsonObject.getJSONObject("data")
                                .getJSONObject("umeng").getString("appkey");
                        // Each platform entry is taken as a JSON string and mapped by fastjson
                        // onto its bean class.
                        WeiXinBean weiXinBean = JSON
                                .parseObject(
                                        jsonObject.getJSONObject("data")
                                                .getString("weixin"),
                                        WeiXinBean.class);
                        QQBean qqBean = JSON.parseObject(jsonObject
                                        .getJSONObject("data").getString("qq"),
                                QQBean.class);
                        WeiboBean weiboBean = JSON
                                .parseObject(
                                        jsonObject.getJSONObject("data")
                                                .getString("weibo"),
                                        WeiboBean.class);
                        WeixinQQBean weixinQQBean = JSON.parseObject(jsonObject
                                        .getJSONObject("data").getString("weixinqq"),
                                WeixinQQBean.class);
                        MainApp.getInst().initShareConfig(appkey, weiXinBean,qqBean, weiboBean,weixinQQBean,mContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int tabId) {
        Class<? extends Fragment> clz;
        // Besides choosing the fragment class, every known tab records itself in currentId; an
        // unknown id throws IllegalArgumentException.
        switch (tabId) {
            case R.id.rb_tab_home:
                clz = FragmentHome.class;
                this.currentId = R.id.rb_tab_home;
                break;
            case R.id.rb_tab_duobao:
                clz = DuoBaoFragment.class;
                this.currentId = R.id.rb_tab_duobao;
                break;
            case R.id.rb_tab_profit:
                clz = FragmentProfit2.class;
                this.currentId = R.id.rb_tab_profit;
                break;
            case R.id.rb_tab_me:
                clz = FragmentMe.class;
                this.currentId = R.id.rb_tab_me;
                break;
            default:
                throw new IllegalArgumentException();
        }
        return clz;
    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int tabId) {
        // No tab's fragment receives arguments.
        return null;
    }

    @Override
    protected int getPrimaryFragmentStubId(int tabId) {
        // Every tab's fragment is placed in the same fl_content_frame container.
        return R.id.fl_content_frame;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
            case R.id.rg_tab_bar:
                // Only the profit tab needs a valid login. Without one, the login screen opens and
                // the fragment is left unchanged until onActivityResult decides.
                switch (checkedId) {
                    case TAB_PROFIT:
                        if (!isLoginValid(token)) {
                            Intent intent = new Intent(this, AccountActivity.class);
                            startActivityForResult(intent, REQUEST_LOGIN);
                        } else {
                            AppUtils.trackEvent(HomeActivity2.this, "查看收益");
                            switchPrimaryFragment(checkedId);
                        }
                        break;
                    default:
                        switchPrimaryFragment(checkedId);
                        break;
                }
                break;
        }
    }

    @Override
    protected void initPrimaryFragment() {
        // The first fragment shown is home, matching the radio button checked in initView.
        switchPrimaryFragment(TAB_HOME);
    }

    @Override
    public void onActionListener(int action) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
        MobclickAgent.onPause(this);
    }

    /**
     * @param file
     * @Description : 安装APK
     */
    private void InstallApk(File file) {
        // 修改APK权限
        try {
            String command = "chmod 644 " + file.getAbsolutePath();
            Runtime.getRuntime().exec(command);

            Intent intent = new Intent();
            // NEW_TASK is added because the activity is started through mContext, not through a
            // direct call on this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 软件版本更新
     */
    private void versionUpdate() {
        // Sends the current versionName. Only a response with status 1 shows the update dialog,
        // titled by the top-level msg with data.msg as its body.
        RequestClient.get("Apkupdate&type=android&version=" + MainApp.versionName,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            // Final so the positive-button listener can read data.url later, when
                            // the user taps it.
                            final JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("status") == 1) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setTitle(jsonObject.getString("msg"));
                                builder.setMessage(jsonObject.getJSONObject("data").getString("msg"));
                                builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                try {
                                                    //用okhttp下载并显示进度条
                                                    String url = jsonObject.getJSONObject("data").getString("url");
                                                    // The file name is the last path segment. For
                                                    // example, a URL ending in "/files/app.apk" saves as
                                                    // "app.apk", while a last segment without ".apk"
                                                    // does nothing.
                                                    String[] url_split = url.split("/");
                                                    if(url_split[url_split.length-1].contains(".apk")){
                                                        String app_name = url_split[url_split.length-1];
                                                        mDialog = new DownloadDialog(mContext);
                                                        mDialog.show();
                                                        downloadFile(url, app_name);
                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    DialogUtils.showToast(mContext, "下载失败，请稍后再试");
                                                }
                                            }
                                        }
                                );
                                builder.setNegativeButton("下次再说",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (dialog != null) {
                                            try {
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                                builder.show();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Created during field setup on the main thread, so messages sent from the download thread are
     * handled on the UI thread, where the dialog can be changed. arg1 carries the percent.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mDialog.setProgress(msg.arg1);
            //下载完成后，将进度条对话框从屏幕上移除
            if (msg.arg1 == 100 && mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭加载对话框
        dissmissProgressDialog();
        //关闭进度条下载对话框
        if(mDialog!=null){
            try{
                mDialog.dismiss();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        // Flushes the analytics events queued so far before the activity is gone.
        ZhugeSDK.getInstance().flush(getApplicationContext());
    }


    private void downloadFile(String remoteUrl, final String appName) {
        Request request = new Request.Builder().url(remoteUrl).build();
        Call call = new OkHttpClient().newCall(request);
        // enqueue runs the callbacks on an OkHttp background thread, so all dialog progress goes
        // through mHandler.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException exception) {
                mDialog.dismiss();
                DialogUtils.showToast(mContext, "下载失败，请稍后再试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                // The body is copied in chunks of up to 2048 bytes into the app's cache directory,
                // under the name taken from the URL.
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                String savePath = mContext.getCacheDir().getAbsolutePath();
                try {
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    File file = new File(savePath, appName);
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percent is bytes so far over contentLength, truncated. For example, 3000
                        // of 4096 bytes gives 73.24, which is sent as 73.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        Log.d("h_bl", "progress=" + progress);
                        Message message = mHandler.obtainMessage();
                        message.arg1 = progress;
                        mHandler.sendMessage(message);
                    }
                    fos.flush();
                    fos.close();
                    is.close();
                    // 下载完成
                    Log.d("h_bl", "文件下载成功");
                    // The installer is started only after both streams are flushed and closed, so
                    // it reads the complete file.
                    InstallApk(file);
                } catch (Exception e) {
                    Log.d("h_bl", "文件下载失败");
                    mDialog.dismiss();
                    DialogUtils.showToast(mContext, "下载失败，请稍后再试");
                } finally {
                    // Covers the case where an exception left a stream open; close failures here
                    // are ignored.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });


    }

    /**
     * No-op: this activity takes no part in header scroll syncing between tabs.
     */
    @Override
    public void adjustScroll(int scrollHeight, int headerHeight) {

    }

    /**
     * No-op: scroll view movement from tab pages is ignored here.
     */
    @Override
    public void onScrollViewScroll(ScrollView view, int x, int scrollY, int oldX, int oldY, int tabPage) {

    }

    /**
     * No-op: list scrolling from tab pages is ignored here.
     */
    @Override
    public void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int tabPage) {

    }
}
