/*
 * Shows a news article inside a BrowserFragment hosted by FragmentGroupActivity, and runs the
 * whole share flow around it. onCreate starts two async requests: getShareConfig pushes
 * per-platform share keys into MainApp, and getShareUrl (only when a token exists) fills
 * mShareBean with the per-platform forward URLs. initData then reads the intent extras, schedules
 * the reward and notice popups, picks the share image and builds the Umeng share board in
 * onekeyShare. A board tap lands in onclick, which either shares through Umeng or falls back to
 * SharePopWindow, whose choice returns through onShareClick to a browser, plugin or clipboard
 * route. Every share path does nothing useful until mShareBean is loaded; while it is null, each
 * entry point just re-requests it and returns.
 */
package com.qualelia.home;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.qualelia.account.AccountActivity;
import com.qualelia.app.MainApp;
import com.qualelia.app.RequestClient;
import com.qualelia.bean.NewsListBean;
import com.qualelia.bean.PlugIn;
import com.qualelia.bean.QQBean;
import com.qualelia.bean.ShareURLBean;
import com.qualelia.bean.ShareUrlEntity;
import com.qualelia.bean.UserModel;
import com.qualelia.bean.WeiXinBean;
import com.qualelia.bean.WeiboBean;
import com.qualelia.bean.WeixinQQBean;
import com.qualelia.constant.AppConfig;
import com.qualelia.js.JSKit;
import com.qualelia.network.AppRestClient;
import com.qualelia.plug.UpdateVersionManager;
import com.qualelia.util.AppUtils;
import com.qualelia.util.CopyFileUtils;
import com.qualelia.util.DialogUtils;
import com.qualelia.util.Util;
import com.qualelia.widget.ShareNoticeWindow;
import com.qualelia.widget.SharePopWindow;
import com.qualelia.widget.ToastView;
import com.dalrozo.vj.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @see com.qualelia.home.FragmentGroupActivity
 */
public class NewsDetailActivity extends FragmentGroupActivity implements
        View.OnClickListener, Handler.Callback,
        SharePopWindow.OnShareItemClickListener,
        ShareBoardlistener {

    /**
     * Page loaded by the BrowserFragment when the intent carries no news_url extra; initData
     * replaces it with that extra when present.
     */
    private String url = "https://api.newsportal.example/";// default url
    // intent 传的参数
    private static final String NEWSDETAIL_URL = "news_url";
    /**
     * Key of the serialized NewsListBean; its presence decides whether the share board gets any
     * platforms and whether the reward and notice popups are scheduled.
     */
    private static final String NEWSDETAIL_BEAN = "news_bean"; // 对象传值，为了判断是否有分享接口
    private static final String NEWSDETAIL_TITLE = "title";
    private static final String NEWSDETAIL_SHOW_RIGHT = "right_btn";
    private static final String NEWSDETAIL_SHARE_ID = "shareArticleId";
    private static final String NEWSDETAIL_SHARE_TITLE = "shareArticleTitle";
    private static final String NEWSDETAIL_SHARE_IMAGEURL = "shareImageUrl";
    private static final String SHOW_PROFIT = "show_profit";
    // 自己定义
    private static final String NEWS_WEIXIN_URL = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=";
    private static final String URL_END = "&response_type=code&scope=snsapi_base&state=STATE&connect_redirect=1#wechat_redirect";
    private static String NEWS_DETAIL_ADDRESS = "http://api.newsshare.example/api.php?do=ArticleInfo&article_id=";
    private static String NEWS_SHARE_ADDRESS = "http://api.newsshare.example/api.php?do=ArticleInfoShare&article_id=";
    private static final String NEWS_REDIRECIT_URL = "&redirect_uri=http://app.newsportal.example/api.php/Wap/articleInfo/article_id/";
    private static final String NEWS_REDIRECT_URL_HEADER = "&redirect_uri=";
    private static final String NEWS_REDIRECT_URL_END = "/api.php/Wap/articleInfo/article_id/";
    public static final String USER_WEIXIN_APPID = "USER_WEIXIN_ID";
    public static final String USER_WEIXIN_DOMAIN = "USER_WEIXIN_DOMAIN"; // 域名
    /**
     * Bound by ButterKnife in onCreate; this is the share button, and its label and visibility are
     * set in initData from the show_profit, right_btn and news_bean extras.
     */
    @BindView(com.qualelia.app.R.id.nav_right)
    TextView mRightBtn;
    @BindView(R.id.back)
    ImageView mBack;
    String getUrl;
    private SharedPreferences mSP;
    private String token;
    private String weixindomain = "";
    /**
     * Written by onclick just before a share starts and read by onShareListener.onResult, which
     * sends it to the server as sharefrom; it therefore always names the most recently started
     * platform.
     */
    private String sharefrom = "";
    private String shareArticleId;
    private String shareArticleTitle;
    private String shareImageUrl;
    private TextView mTitle;
    private Context mContext;
    String path;
    View view;
    private Handler mHandler;
    private TextView mShareLabel;
    private UMImage mImage;
    private ShareAction mShareAction;
    /**
     * Stays null until getShareUrl gets a response with msg_code 100000. onclick, showSharePop and
     * onShareClick all test it first and re-request instead of sharing.
     */
    private ShareURLBean mShareBean;
    private UpdateVersionManager mUpdateVersionManager;
    private PlugIn.PlugInBean mPlugInBean;

    /**
     * Text copied for WeChat, built as the article title, a space and the WeChat URL; it is set in
     * onShareClick's copy branch and in Task.
     */
    private String mShareContent;
    /**
     * Taken from the intent in initData and read again in onekeyShare; it may be null when the
     * activity was started through a buildIntent overload that does not pass a bean.
     */
    private NewsListBean mNewsBean;
    private SharePopWindow sharePopWindow;
    String shareUrl = "";
    private HashMap<String, SHARE_MEDIA> mShareMap = new HashMap<String, SHARE_MEDIA>();
    private SparseArray<SHARE_MEDIA> mShareMaps = new SparseArray<SHARE_MEDIA>();
    private String userId = "";
    private SHARE_MEDIA[] mShareArrays;
    /**
     * Platforms shown on the share board, appended by onekeyShare according to the digits in the
     * article's channel string.
     */
    private ArrayList<SHARE_MEDIA> mShareMedias = new ArrayList<>();
    private boolean isLoadingUrl = false;

    /**
     * Default package for the browser-based WeChat share; onShareClick overwrites it with the
     * package name given in mShareBean.
     */
    private String qqBrowerPackage = "com.tencent.mtt"; // 腾讯浏览器的包名

    /**
     * Message codes handled in handleMessage; the code shown here never uses SHARE_LOGIN_ERROR or
     * SHARE_LOGIN.
     */
    private static final int SHARE_SUCCESS = 0x1;
    private static final int SHARE_CANCEL = 0x2;
    private static final int SHARE_ERROR = 0x3;
    private static final int SHARE_LOGIN_ERROR = 0x4;
    private static final int SHARE_LOGIN = 0x5;
    private static final int SHARE_LOGIN_SUCCESS = 0x6;
    /**
     * Copied from the show_profit extra; when true, together with a news bean, initData schedules
     * the reward toast and shows the paid share label.
     */
    private boolean show_profit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Started before setContentView so the config request is already in flight; its result
        // goes only into MainApp and does not depend on this activity's views.
        getShareConfig();

        mContext = this;
        setContentView(com.qualelia.app.R.layout.app_main_layout);
        mUpdateVersionManager = new UpdateVersionManager(this);
        sharePopWindow = new SharePopWindow(this);
        sharePopWindow.setOnShareItemClickListener(this);
        ButterKnife.bind(this);
        // The token and user id come from the app-wide preferences; onResume reads them again so a
        // login done in AccountActivity is picked up when the user comes back.
        mSP = MainApp.getSharedPreferences();
        token = mSP.getString("token", "");
        userId = mSP.getString("user_id", "");
        shareArticleId = getIntent().getStringExtra(NEWSDETAIL_SHARE_ID);
        mTitle = (TextView) findViewById(com.qualelia.app.R.id.nav_title);
        mRightBtn.setOnClickListener(this);
        mBack.setOnClickListener(this); // 点击监听

        mRightBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view = getWindow().getDecorView();

        weixindomain = mSP.getString(
                USER_WEIXIN_DOMAIN, "http://wx.newsshare.example");
        // The forward URLs are only requested for a logged-in user, because the request sends the
        // token; without one, mShareBean stays null until a later share tap triggers getShareUrl.
        if (!TextUtils.isEmpty(token)) {
            getShareUrl();
        }
        // initData must come after ButterKnife.bind and the nav_title lookup, because it sets the
        // text and visibility of mRightBtn and mTitle.
        initData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            NewsListBean newsBean = mNewsBean;
        }
    }

    // 获取分享参数 activity_share
    private void getShareConfig() {
        // Failures are ignored, and any parse error is caught and printed. In both cases MainApp
        // keeps whatever share configuration it already had.
        RequestClient.getNew("share/config.json?system=android", new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable arg0) {
                super.onFailure(arg0);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject object = new JSONObject(result);
                    int msgCode = object.getInt("msg_code");
                    // 100000 is the success code used by every response this activity checks; for
                    // any other code nothing is stored.
                    if (msgCode == 100000) {
                        JSONObject umeng = object.getJSONObject("data").getJSONObject("umeng");
                        String appkey = umeng.getString("appkey");
                        WeiXinBean weiXinBean = JSON.parseObject(object.getJSONObject("data").getString("weixin"), WeiXinBean.class);
                        QQBean qqBean = JSON.parseObject(object.getJSONObject("data").getString("qq"), QQBean.class);
                        WeiboBean weiboBean = JSON.parseObject(object.getJSONObject("data").getString("weibo"), WeiboBean.class);
                        WeixinQQBean weixinQQBean = JSON.parseObject(object.getJSONObject("data").getString("weixinqq"), WeixinQQBean.class);

                        Log.d("qqshare", "set share config");
                        //将分享配置写入MainApp
                        MainApp.getInst().initShareConfig(appkey, weiXinBean, qqBean, weiboBean, weixinQQBean, getApplicationContext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the article's per-platform forward URLs for the current token and article id, while
     * showing the progress dialog. The dialog is dismissed on both success and failure.
     */
    private void getShareUrl() {
        showProgressDialog();
        isLoadingUrl = true;
        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("article_id", shareArticleId);
        RequestClient.getNew("article/getForwardUrl.json", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                isLoadingUrl = false;
                dissmissProgressDialog();
                try {
                    ShareUrlEntity entity = JSON.parseObject(result, ShareUrlEntity.class);
                    // Only a success code replaces mShareBean; on any other code or a parse error,
                    // the previous value (possibly null) stays in place.
                    if (entity.getMsg_code() == 100000) {
                        mShareBean = entity.getData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isLoadingUrl = false;
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                isLoadingUrl = false;
                dissmissProgressDialog();
            }
        });
    }

    /**
     * Reads all intent extras apart from news_url's fallback handling, which comes last, and then
     * builds the share board. It must run after the views are bound.
     */
    private void initData() {

        shareArticleTitle = getIntent().getStringExtra(NEWSDETAIL_SHARE_TITLE);
        shareImageUrl = getIntent().getStringExtra(NEWSDETAIL_SHARE_IMAGEURL);
        mNewsBean = (NewsListBean) getIntent().getSerializableExtra("news_bean");
        show_profit = getIntent().getBooleanExtra(SHOW_PROFIT, false);
        // The button label shows whether sharing earns a reward: the nomoney string is used unless
        // show_profit is true.
        if (!show_profit) {
            mRightBtn.setText(getString(com.qualelia.app.R.string.app_title_share_nomoney_button));
        } else {
            mRightBtn.setText(getString(com.qualelia.app.R.string.app_title_share_button));
        }
        // 奖励弹窗 && Message
        if (mNewsBean != null && show_profit) {
            // Both popups run on a Handler created on the UI thread. The reward toast appears
            // after 1 s and lasts 10 s, so the notice window at 11 s (1 + 10) opens just as the
            // toast ends.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mNewsBean.getArticle_reader().equals("1")
                            || !mNewsBean.getArticle_reader().equals("2")) {
                        new ToastView(NewsDetailActivity.this, mNewsBean)
                                .show(10 * 1000);
                    }
                }
            }, 1 * 1000);
            // The notice window only opens when the bean's showNotice flag is exactly "1".
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mNewsBean != null
                            && mNewsBean
                            .getShowNotice().equals("1")) {
                        new ShareNoticeWindow(NewsDetailActivity.this, mNewsBean)
                                .show(10 * 1000);
                    }
                }
            }, 11 * 1000);
            mNewsBean.getChannel();
            if (!mNewsBean.getArticle_reader().equals("1") || mNewsBean.getArticle_reader().equals("2")) {
                mRightBtn.setVisibility(View.GONE);
            }
        } else {
            // Without a reward (or without a bean), only the share notice is shown, after 1 s
            // instead of 11 s, because no toast comes before it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mNewsBean != null
                            && mNewsBean
                            .getShowNotice().equals("1")) {
                        // 显示分享提示弹窗
                        ShareNoticeWindow shareNoticeWindow = new ShareNoticeWindow(
                                NewsDetailActivity.this, mNewsBean);
                        shareNoticeWindow.show(10 * 1000);
                    }
                }
            }, 1 * 1000);
        }



        // Share thumbnail: the bean's logo URL when one is set, otherwise the bundled
        // share_default_logo. If the UMImage cannot be built from the URL, the error is shown in a
        // toast and the bundled logo is used instead. With no bean, mImage stays null.
        if (mNewsBean != null) {
            shareImageUrl = mNewsBean.getLogo();
            if (!TextUtils.isEmpty(shareImageUrl)) {
                try {
                    mImage = new UMImage(this, shareImageUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
                    // Fallback to the bundled logo so that later withMedia and setThumb calls get
                    // an image even when the URL fails.
                    mImage = new UMImage(this, BitmapFactory.decodeResource(getResources(),
                            com.qualelia.app.R.drawable.share_default_logo));
                }
            } else {
                mImage = new UMImage(this, BitmapFactory.decodeResource(getResources(),
                        com.qualelia.app.R.drawable.share_default_logo));
            }
        }


        getUrl = getIntent().getStringExtra(NEWSDETAIL_URL);
        String title = getIntent().getStringExtra(NEWSDETAIL_TITLE);
        Boolean showRight = Boolean.valueOf(getIntent().getBooleanExtra(
                NEWSDETAIL_SHOW_RIGHT, false));
        // This check runs after the visibility set above and overrides it. The button shows only
        // when right_btn is true, a bean exists and its article_reader is "1"; in that case the
        // title becomes the app name instead of the title extra.
        if (showRight && mNewsBean != null && mNewsBean.getArticle_reader().equals("1")) {
            mRightBtn.setVisibility(View.VISIBLE);
            mTitle.setText(getString(com.zhy.autolayout.R.string.app_name));
        } else {
            mRightBtn.setVisibility(View.GONE);
            mTitle.setText(title);
        }
        // A null news_url extra leaves the default page in url.
        if (getUrl != null) {
            url = getUrl;
        }

        // Builds the share board ahead of time so the first tap on the share button only has to
        // open it. When there is no token it starts the login screen at this point instead.
        onekeyShare();// 提前准备分享面板
    }

    @Override
    protected void initPrimaryFragment() {
        // The hosting base class gets a single tab, index 0, whose fragment class and arguments
        // come from the two methods below.
        switchPrimaryFragment(0);
    }

    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int tabId) {
        // Every tab id maps to BrowserFragment.
        return BrowserFragment.class;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng analytics needs onPause and onResume called in pairs for each activity to measure
        // its session.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Share results open dialogs on this activity through the DialogUtils singleton; any such
        // dialog is dismissed before the activity goes away.
        DialogUtils.getInstance().dismissDialog();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so a login finished in AccountActivity takes effect for the
        // next share-button tap and for onShareListener's user check.
        token = mSP.getString("token", "");
        userId = mSP.getString("user_id", "");
        MobclickAgent.onResume(this);
    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int tabId) {
        // Arguments for the BrowserFragment: the page URL, an optional scheme prefix and an
        // optional activity id, both passed straight through from the intent. The bottom bar is
        // turned off.
        Bundle bundle = new Bundle();
        Intent intent = this.getIntent();
        TextUtils.isEmpty(token);
        bundle.putString("browser_url", url);
        bundle.putString("override_scheme_prefix", intent.
                getStringExtra("override_scheme_prefix"));
        bundle.putString("activity_id", intent.getStringExtra("activity_id"));
        bundle.putBoolean("is_show_browser_bottom_bar", false);
        return bundle;
    }

    /**
     * The literal extra keys here match the NEWSDETAIL_* constants read in initData, so renaming
     * one requires changing both.
     */
    public static Intent buildIntent(Context context, String url,
                                     String title) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("news_url", url);
        intent.putExtra("title", title);
        return intent;
    }

    public static Intent buildIntent(Context context, String url) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("news_url", url);
        return intent;
    }

    // 普通url
    public static Intent buildIntent(Context context, String url, String title,
                                     boolean showRight, String shareArticleId, String shareArticleTitle,
                                     String shareImageUrl) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("news_url", url);
        intent.putExtra("title", title);
        intent.putExtra("right_btn", showRight);
        intent.putExtra("shareArticleId", shareArticleId);
        intent.putExtra("shareArticleTitle", shareArticleTitle);
        intent.putExtra("shareImageUrl", shareImageUrl);
        return intent;
    }

    /**
     * The only overload that passes show_profit and the news bean; without the bean, onekeyShare
     * adds no platforms and no popups are scheduled.
     */
    public static Intent buildIntent(Context context, String url, String title,
                                     boolean showRight, String shareArticleId, String shareArticleTitle,
                                     String shareImageUrl, boolean show_profit, NewsListBean newsBean) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("show_profit", show_profit);
        intent.putExtra("news_url", url);
        intent.putExtra("title", title);
        intent.putExtra("right_btn", showRight);
        intent.putExtra("shareArticleId", shareArticleId);
        intent.putExtra("shareArticleTitle", shareArticleTitle);
        intent.putExtra("shareImageUrl", shareImageUrl);
        intent.putExtra(NEWSDETAIL_BEAN, newsBean);
        return intent;
    }

    /**
     * Puts newstitle in the title extra and url in news_url.
     */
    public static Intent buildIntent(Context context, String title, String url,
                                     String newstitle) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("news_url", url);
        intent.putExtra("title", newstitle);
        return intent;
    }

    @Override
    public void onClick(View v) {
        // Share button: a valid login and a non-empty token open the board, and anything else
        // sends the user to AccountActivity. Back simply finishes.
        int viewId = v.getId();
        switch (viewId) {
            case com.qualelia.app.R.id.nav_right:
                if (isLoginValid() && !TextUtils.isEmpty(token)) {
                    // mShareAction is null when onekeyShare returned early because no token
                    // existed at creation time; in that case it is rebuilt now that a token is
                    // present.
                    if (mShareAction != null) {
                        mShareAction.open();
                    } else {
                        onekeyShare();
                        mShareAction.open();
                    }
                } else {
                    startActivity(new Intent(NewsDetailActivity.this, AccountActivity.class));
                }

                break;
            case R.id.back:
                finish();
                break;
        }

    }

    private void showSharePop(final String name) {
        // The pop window's buttons depend on mShareBean flags, so a missing bean triggers a new
        // request and the user has to tap again.
        if (mShareBean == null) {
            getShareUrl();
            return;
        }

        String channel = mNewsBean.getChannel();

        // Both branches show the same window with the assistant, browser and notice settings from
        // mShareBean. It is posted to the decor view so that it opens after the current
        // share-board event has been handled.
        if (channel.contains("1") || channel.contains("2")) {

            view.post(new Runnable() {
                @Override
                public void run() {
                    if (sharePopWindow != null) {
                        sharePopWindow.show(mShareBean.getAssistant_share(), mShareBean.getBrowser_share(),
                                name, mShareBean.getWechat_via_share_notice());

                    }
                }
            });
        } else {
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (sharePopWindow != null) {
                        sharePopWindow.show(mShareBean.getAssistant_share(), mShareBean.getBrowser_share(),
                                name, mShareBean.getWechat_via_share_notice());
                    }
                }
            });
        }
    }

    /**
     * Builds the Umeng share board from the bean's channel string. With no token it starts the
     * login screen and leaves mShareAction unset; with no bean the action exists but has no
     * display list or callback.
     */
    private void onekeyShare() {
        SHARE_MEDIA[] displaylist = {SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
                SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ};
        getResources();
        path = Util.getImagePath(this);

        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(NewsDetailActivity.this,
                    AccountActivity.class));
            return;
        }

        shareUrl = NEWS_DETAIL_ADDRESS + shareArticleId + "&spread="
                + UserModel.getUser().getId() + "&token=" + token;
        mShareAction = new ShareAction(this);

        // The bean is read again from the intent rather than taken from the field, so it matches
        // what initData saw.
        mNewsBean = (NewsListBean) getIntent().getSerializableExtra(NEWSDETAIL_BEAN);
        if (mNewsBean == null) return;

        // Each digit in channel turns on one platform: 1 WeChat, 2 WeChat moments, 3 Sina, 4
        // QZone, 8 QQ. For example, "128" gives WEIXIN, WEIXIN_CIRCLE and QQ, in that order on the
        // board.
        String channel = mNewsBean.getChannel();
        if (channel.contains("1")) {
            mShareMedias.add(SHARE_MEDIA.WEIXIN);
        }
        if (channel.contains("2")) {
            mShareMedias.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
        if (channel.contains("3")) {
            mShareMedias.add(SHARE_MEDIA.SINA);
        }
        if (channel.contains("4")) {
            mShareMedias.add(SHARE_MEDIA.QZONE);
        }
        if (channel.contains("8")) {
            mShareMedias.add(SHARE_MEDIA.QQ);
        }
        // The list is copied into an array sized to match, because setDisplayList takes varargs.
        mShareArrays = new SHARE_MEDIA[mShareMedias.size()];
        mShareMedias.toArray(mShareArrays);
        mShareAction.setDisplayList(mShareArrays).withMedia(mImage);

        // Board taps are delivered to onclick(SnsPlatform, SHARE_MEDIA) below, not shared
        // directly, so that the per-platform URLs can be filled in first.
        mShareAction.setShareboardclickCallback(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        Log.i("", "what = " + msg.what);

        switch (msg.what) {
            case SHARE_SUCCESS:
                Log.i("", "arg1 = " + "分享成功");
                Toast.makeText(NewsDetailActivity.this, "分享成功", Toast.LENGTH_SHORT)
                        .show();
                break;
            case SHARE_CANCEL:
                DialogUtils.getInstance().dismissDialog();
                Log.i("", "arg1 = " + "取消分享");
                Toast.makeText(NewsDetailActivity.this, "取消分享", Toast.LENGTH_SHORT)
                        .show();
                break;
            case SHARE_ERROR:
                DialogUtils.getInstance().dismissDialog();
                Log.i("", "arg1 = " + "分享错误");
                Toast.makeText(NewsDetailActivity.this, msg.obj.toString(),
                        Toast.LENGTH_SHORT).show();
                DialogUtils.getInstance().showDialog(NewsDetailActivity.this,
                        msg.obj.toString());
                break;

            case SHARE_LOGIN_SUCCESS:
                DialogUtils.getInstance().showDialog(NewsDetailActivity.this,
                        msg.obj.toString());
                break;

        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }


    /**
     * 将图片文件插入系统相册
     *
     * @param context
     * @param pathName        图片名称及描述
     * @param url             图片文件路径
     * @return 图片的 uri 字符串，失败返回空串
     */
    private static String insertImageToSystem(Context context,
                                              String pathName, String url) {
        try {
            return MediaStore.Images.Media.insertImage(
                    context.getContentResolver(), url, pathName,
                    pathName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onclick(SnsPlatform arg0, SHARE_MEDIA share_media) {
        // Without the forward URLs there is nothing to share, so the request is repeated and this
        // tap is dropped.
        if (mShareBean == null) {
            getShareUrl();
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("文章id", shareArticleId);
        map.put("文章标题", shareArticleTitle);
        map.put("分享方式", share_media.name());
        AppUtils.trackEvent(this, "分享文章", map);

        // 检测手机qq是否安装
        boolean installed = new JSKit(this).isAppInstalled("com.tencent.mobileqq");
        // The installed flag reflects the com.tencent.mobileqq package, and it gates only the
        // WEIXIN branch below.
        Log.d("share", "is install mobile qq: " + (installed ? " yes" : "no"));
        // Platforms are compared by enum name, because onShareClick and loadToShare receive the
        // same name strings from SharePopWindow.
        if (share_media.name().equals(SHARE_MEDIA.QQ.name())
                || share_media.name().equals(SHARE_MEDIA.QZONE.name())
                ) {
            sharefrom = "qzone";
            // QQ and QZone both use the qqzone URL, which is placed both as the link and at the
            // end of the description.
            UMWeb web = new UMWeb(mShareBean.getQqzone());
            web.setThumb(mImage);
            web.setTitle(mShareBean.getTitle());
            web.setDescription(mShareBean.getIntro() + " " + mShareBean.getQqzone());
            mShareAction.setPlatform(share_media).withMedia(web).setCallback(onShareListener).share();
        } else if (share_media.name().equals(SHARE_MEDIA.SINA.name())) {
            sharefrom = "sina";
            UMWeb web = new UMWeb(mShareBean.getWeibo());
            web.setThumb(mImage);
            web.setTitle(mShareBean.getTitle());
            web.setDescription(mShareBean.getIntro() + " " + mShareBean.getWeibo());
            mShareAction.setPlatform(share_media).withMedia(web).setCallback(onShareListener).share();
        } else if (share_media.name().equals(SHARE_MEDIA.WEIXIN.name())) {
            sharefrom = "weixin";
            // A native Umeng WeChat share happens only when the server sets weixin_native_share to
            // 1 and the package checked above is installed; otherwise the SharePopWindow offers
            // the browser, plugin or copy routes.
            if (mShareBean.getWeixin_native_share() == 1 && installed) {
                UMWeb web = new UMWeb(mShareBean.getWechat());
                web.setThumb(mImage);
                web.setTitle(mShareBean.getTitle());
                web.setDescription(mShareBean.getIntro());
                mShareAction.setPlatform(share_media).withMedia(web).setCallback(onShareListener).share();
            } else {
                // The platform name passed here comes back as the type argument of onShareClick.
                showSharePop(share_media.name()); // 显示分享面板
            }
        } else if (share_media.name().equals(SHARE_MEDIA.WEIXIN_CIRCLE.name())) { // 朋友圈
            // Moments always go through IntentWeiXin, which posts an image directly to WeChat's
            // timeline activity.
            sharefrom = "weixin";
            IntentWeiXin();
        }
    }

    /**
     * Requests the share plugin's package info from the same config endpoint, parsed this time as
     * PlugIn, and caches it in mPlugInBean so that later onShareClick calls skip the request.
     */
    private void getSharePlug(final String type) {
        showProgressDialog();
        isLoadingUrl = true;

        RequestParams params = new RequestParams();

        RequestClient.getNew("share/config.json?system=android", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dissmissProgressDialog();
                try {
                    PlugIn plugIn = JSON.parseObject(result, PlugIn.class);
                    // If the plugin is missing or older than version_code, the download dialog is
                    // shown instead of sharing; the user has to tap share again after installing.
                    if (plugIn.getMsg_code() == 100000) {
                        mPlugInBean = plugIn.data;
                        boolean isUpdate = mUpdateVersionManager.isUpdate(mPlugInBean.plugin.version_code, mPlugInBean.plugin.package_name, NewsDetailActivity.this);
                        boolean isInstalled = Util.isAvilible(getApplicationContext(), mPlugInBean.plugin.package_name);
                        if (!isInstalled || isUpdate) {
                            mUpdateVersionManager.showNoticeDialog(mPlugInBean.plugin.url, "fcplug.apk", isInstalled);
                        } else {
                            // A current plugin is used right away, with the weixin credentials and
                            // plugin entry from this response.
                            loadToShare(type, plugIn.data.weixin, plugIn.data.plugin);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                dissmissProgressDialog();
            }
        });
    }

    private void loadToShare(String type, PlugIn.Party party, PlugIn.Party plugin) {
        // text_share == 1 replaces the plugin with copy-and-paste: the title plus the WeChat URL
        // go to the clipboard, and a dialog offers to open WeChat.
        if (mShareBean.getText_share() == 1) {
            // android.content.ClipboardManager is used above API 11 and the older android.text one
            // otherwise; both receive the same text.
            if (Build.VERSION.SDK_INT > 11){
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(shareArticleTitle + mShareBean.getWechat());
            } else {
                android.text.ClipboardManager cm = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setText(shareArticleTitle + mShareBean.getWechat());
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            //设置对话框消息
            builder.setMessage("已经复制到剪贴板，请打开微信粘贴到聊天界面或者朋友圈发布！");
            //设置按钮
            builder.setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // getLaunchIntentForPackage returns null when WeChat is not installed, so
                        // setData throws, and the catch shows the "not installed" toast.
                        Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                        intent.setData(Uri.parse("weixin://dl"));
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(NewsDetailActivity.this, "没有安装微信", Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                }
            });
            builder.show();
        } else {
            // Explicit intent to the plugin app, identified by its URL scheme, action and package;
            // the plugin needs the WeChat app id and secret along with the article data.
            Intent i = new Intent(AppConfig.PLUG_ACTION, Uri.parse(plugin.url_scheme));
            i.setPackage(plugin.package_name);
            // type 1 means a chat session and 2 means moments; any other type sends no type extra.
            if (type.equals(SHARE_MEDIA.WEIXIN.name())) {
                i.putExtra("type", 1);
            } else if (type.equals(SHARE_MEDIA.WEIXIN_CIRCLE.name())) {
                i.putExtra("type", 2);
            }
            i.putExtra("appid", party.appid);
            i.putExtra("appsecret", party.appsecret);
            i.putExtra("shareImageUrl", shareImageUrl);
            i.putExtra("shareArticleTitle", shareArticleTitle);
            i.putExtra("shareArticleContent", shareArticleTitle);
            i.putExtra("shareUrl", mShareBean.getWechat());
            // Passes a resource id of this app, not image data.
            i.putExtra("share_default_logo", com.qualelia.app.R.drawable.share_default_logo);
            startActivity(i);
        }
    }

    /**
     * Umeng callbacks for the shares started in onclick. Only onResult reports to the server;
     * errors and cancels just show a toast.
     */
    private UMShareListener onShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // The share is credited only for a known user. The server call sends userId as spread,
            // together with the article and the sharefrom value set when the share started.
            if (!TextUtils.isEmpty(userId)) {

                HashMap<String, Object> map = new HashMap<>();
                map.put("文章id", shareArticleId);
                map.put("文章标题", shareArticleTitle);
                AppUtils.trackEvent(NewsDetailActivity.this, "参与任务", map);

                RequestParams params = new RequestParams();
                params.put("do", "ArticleInfoShare");
                params.put("spread", userId);
                params.put("article_id", shareArticleId);
                params.put("sharefrom", sharefrom);
                AppRestClient.execut(params, NewsDetailActivity.this,
                        "HttpRequestGet",
                        new AsyncHttpResponseHandler() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(int arg0, String result) {
                                super.onSuccess(arg0, result);
                                try {
                                    JSONObject jsonObject = new JSONObject(
                                            result);
                                    // The server's msg is shown in a dialog; the isFinishing check
                                    // prevents opening a dialog on an activity that is closing,
                                    // since this callback can arrive late.
                                    String msg = jsonObject
                                            .getString("msg");
                                    // H5的页面回调不用Message 直接DialogUtils
                                    if (!isFinishing())
                                        DialogUtils
                                                .getInstance()
                                                .showDialog(
                                                        NewsDetailActivity.this,
                                                        msg);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Throwable error,
                                                  String content) {
                                super.onFailure(error, content);
                            }

                        });
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The throwable is shown as part of the toast text.
            Toast.makeText(NewsDetailActivity.this, "分享错误" + throwable.toString(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(NewsDetailActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded first to Umeng, which needs them to complete platform logins and
        // shares, and then down the fragment tree.
        Log.d("webview", "parent on activity result:" + requestCode + ":" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Without this call the UMShareListener callbacks for platforms that return through
        // onActivityResult would never fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // 在这里增加所有fragment的callback
        FragmentManager fragmentManager = getSupportFragmentManager();
        Log.d("webview", "call frag callback");

        // Only the first fragment is used, which is the single BrowserFragment tab; a null list
        // means no fragment has been added yet.
        if(fragmentManager.getFragments() == null){
            Log.d("webview", "Activity result fragment index out of range: 0x"
                    + Integer.toHexString(requestCode));
        }else{

            Fragment frag = fragmentManager.getFragments().get(0);
            if (frag == null) {
                Log.d("webview", "Activity result no fragment exists for index: 0x"
                        + Integer.toHexString(requestCode));
            } else {
                Log.d("webview", "handle result");
                handleResult(frag, requestCode, resultCode, data);
            }
        }
    }

    /**
     * Recursively dispatch onActivityResult. 由于BrowserFragment混嵌了其他的fragment，为了
     * 调用他们的callback，添加一个递归执行的handler
     *
     * @param frag
     * @param requestCode
     * @param resultCode
     * @param data
     */
    private void handleResult(Fragment frag, int requestCode, int resultCode,
                              Intent data) {
        // The parent handles the result before its children, depth-first, so every nested fragment
        // gets the same request code.
        frag.onActivityResult(requestCode, resultCode, data);
        // Null child lists and null entries are skipped, because the support FragmentManager can
        // return either.
        List<Fragment> fragments = frag.getChildFragmentManager().getFragments();
        if (null != fragments) {
            for (Fragment f : fragments) {
                if (null != f) {
                    handleResult(f, requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onShareClick(int share_type, String type) {
        // Same guard as onclick: without mShareBean the request is repeated and the tap is
        // dropped.
        if (mShareBean == null) {
            getShareUrl();
            return;
        }
        // The browser package comes from the server, so the default field value is only used if
        // this line is never reached.
        qqBrowerPackage = mShareBean.getWechat_via_share_package_name();
        if (share_type == 1) {
            JSKit jsKit = new JSKit(NewsDetailActivity.this);
            Log.i("包名", qqBrowerPackage);
            boolean appInstalled = jsKit.isAppInstalled(qqBrowerPackage);
            Log.i("包名是否通过", Boolean.toString(appInstalled));
            if (appInstalled) {
                String shareUrl = mShareBean.getWechat_via_share();

                // toTarget is added with '?' when the URL has no query yet and with '&' otherwise;
                // WEIXIN maps to session and WEIXIN_CIRCLE to timeline, and other types leave the
                // URL unchanged.
                if (type.equals(SHARE_MEDIA.WEIXIN.name()) && shareUrl.contains("?")) {
                    shareUrl += "&toTarget=session";
                } else if (type.equals(SHARE_MEDIA.WEIXIN.name()) && !shareUrl.contains("?")) {
                    shareUrl += "?toTarget=session";
                } else if (type.equals(SHARE_MEDIA.WEIXIN_CIRCLE.name()) && shareUrl.contains("?")) {
                    shareUrl += "&toTarget=timeline";
                } else if (type.equals(SHARE_MEDIA.WEIXIN_CIRCLE.name()) && !shareUrl.contains("?")) {
                    shareUrl += "?toTarget=timeline";
                }

                Uri uri = Uri.parse(shareUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Restricting the VIEW intent to that package makes the chosen browser open the
                // URL rather than a chooser.
                intent.setPackage(qqBrowerPackage);
                startActivity(intent);
            } else {
                // When the browser is not installed, its download URL is offered; isInstalled lets
                // the dialog tell an install from an update.
                boolean isInstalled = Util.isAvilible(getApplicationContext(), qqBrowerPackage);
                mUpdateVersionManager.showNoticeDialog(mShareBean.getPackage_download(), "browser_share_plugin.apk", isInstalled);
            }
        } else if (share_type == 2) {
            // Plugin info already cached by getSharePlug is checked again for install state and
            // version; otherwise it is fetched, and getSharePlug itself continues to loadToShare.
            if (mPlugInBean != null) {
                boolean isUpdate = mUpdateVersionManager.isUpdate(mPlugInBean.plugin.version_code,
                        mPlugInBean.plugin.package_name, NewsDetailActivity.this);
                boolean isInstalled = Util.isAvilible(getApplicationContext(), mPlugInBean.plugin.package_name);
                if (isInstalled && !isUpdate) {
                    loadToShare(type, mPlugInBean.weixin, mPlugInBean.plugin);
                } else {
                    // update
                    mUpdateVersionManager.showNoticeDialog(mPlugInBean.plugin.url, "fcplug.apk", isInstalled);
                }
            } else {
                getSharePlug(type);
            }
        } else if (share_type == 3) { // 复制分享内容
            // Copy route: the clipboard gets the title and the WeChat URL with no separator, while
            // mShareContent gets them joined by a space for IntentWeiXin's description.
            if (Build.VERSION.SDK_INT > 11){
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(shareArticleTitle + mShareBean.getWechat());
            } else {
                android.text.ClipboardManager cm = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setText(shareArticleTitle + mShareBean.getWechat());
            }
            // Must be set before IntentWeiXin below, which puts mShareContent into the timeline
            // intent.
            mShareContent = shareArticleTitle + " " + mShareBean.getWechat();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            if (type.equals(SHARE_MEDIA.WEIXIN.name())) {
                builder.setMessage("发布信息已复制，请直接打开微信，粘贴到微信聊天对话框进行发布。");
                builder.setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                            startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(NewsDetailActivity.this, "没有安装微信", Toast.LENGTH_LONG).show();
                        }
                        dialog.dismiss();
                    }
                });
                builder.show();
            } else if (type.equals(SHARE_MEDIA.WEIXIN_CIRCLE.name())) {
                // For moments, IntentWeiXin starts WeChat directly; an exception there, for
                // example when WeChat is absent, becomes the "not installed" toast.
                try {
                    IntentWeiXin();
                } catch (Exception e) {
                    Toast.makeText(NewsDetailActivity.this, "没有安装微信", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Shares an image to WeChat moments. Without a share image URL, the bundled logo is copied to
     * Download and sent at once; with one, Task downloads it first, because network access is not
     * allowed on the UI thread.
     */
    private void IntentWeiXin() {
        System.out.println("[newsapp:share:weixin] share timeline. current share image url:" + shareImageUrl);

        // shareImageUrl holds the bean's logo when initData found a bean, and otherwise the
        // shareImageUrl extra.
        if (TextUtils.isEmpty(shareImageUrl)) {
            String path = Environment.getExternalStorageDirectory().getPath() + "/Download";
            String filename = System.currentTimeMillis() + "_share.png";
            // The millisecond timestamp in the file name keeps each copy distinct, so repeated
            // shares do not overwrite a file WeChat may still be reading.
            String imagePath = CopyFileUtils.copyFile(NewsDetailActivity.this, "share_default_logo.png", path, filename);
            Uri imageUrl = Uri.fromFile(new File(imagePath));
            Intent intent = new Intent();
            // An explicit component targets WeChat's timeline screen; Kdescription carries the
            // post text and EXTRA_STREAM the image.
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra("Kdescription", mShareContent);
            intent.putExtra(Intent.EXTRA_STREAM, imageUrl);
            startActivity(intent);
        } else {
            // 异步下载分享图片后再分享
            System.out.println("[newsapp:share:weixin] invoke async task");
            // Task holds this activity as its context and calls back into getNetworkBitmap and
            // saveImage.
            new Task(this).execute(shareImageUrl);
        }

    }

    private void IntentWeiXinFriend() {
        Intent intent = new Intent();
        intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, mShareContent);

        intent.setType("text/*");
        startActivity(intent);
    }

    /**
     * 根据地址获取网络图片
     *
     * @param fileAddress
     * @return 图片，失败返回 null
     */
    public Bitmap getNetworkBitmap(String fileAddress) {
        // Downloads and decodes an image over HttpURLConnection on the calling thread, so it must
        // run off the UI thread, as in Task. Any failure, including a timeout or undecodable data,
        // returns null.
        URL url;
        HttpURLConnection connection = null;
        Bitmap bitmap = null;
        try {
            url = new URL(fileAddress);
            connection = (HttpURLConnection) url.openConnection();
            // The 6000 ms limit covers connecting only; no read timeout is set.
            connection.setConnectTimeout(6000);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            InputStream inputStream = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Writes the bitmap into path under a timestamp name, creating the directory with mkdir (one
     * level only) if needed. The path is returned even when writing failed.
     */
    public String saveImage(Bitmap bitmap, String path) {
        File file = new File(path);
        if (!file.exists()) {//如果文件夹不存在创建文件夹
            file.mkdir();
        }
        // With path "/sdcard/Download", the result is, for example,
        // "/sdcard/Download/1700000000000.png".
        String mfile = path + "/" + System.currentTimeMillis() + ".png";

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(mfile);
            if (fileOutputStream != null) {
                // The bytes are JPEG at quality 75 whatever the file extension says.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 75,
                        fileOutputStream);
                fileOutputStream.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mfile;
    }

    @Override
    protected int getPrimaryFragmentStubId(int tabId) {
        // The view that the base class fills with the BrowserFragment.
        return com.qualelia.app.R.id.fragment_stub;
    }

    /**
     * 朋友圈异步线程下载图片
     */
    class Task extends AsyncTask<String, Integer, Void> {
        /**
         * Context used for MediaStore and the toast; it is always the enclosing activity.
         */
        private Context context;
        Bitmap bitmap;

        Task(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(String... params) {
            // Runs on a background thread; bitmap stays null if the download fails.
            bitmap = getNetworkBitmap(params[0]);


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            System.out.println("[newsapp:share:weixin] async task executed. ");
            super.onPostExecute(result);
            //保存为图片并调用微信分享图片功能
            String path = Environment.getExternalStorageDirectory().getPath() + "/Download";
            String imagePath = saveImage(bitmap, path);
            ArrayList<Uri> imageUrls = new ArrayList<Uri>();
            Uri imageUrl = Uri.fromFile(new File(imagePath));

            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra("Kdescription", mShareContent);
            // Below API 22 the file Uri is attached directly; from 22 on, the image is inserted
            // into MediaStore and its content Uri is used. If that insert throws, imageUrl stays
            // the file Uri.
            if (android.os.Build.VERSION.SDK_INT < 22) {
                System.out.println("[newsapp:share:weixin] sdk less than 22. add directly. ");

                imageUrls.add(imageUrl);
            } else {
                System.out.println("[newsapp:share:weixin] sdk gt than 22 use media store. ");
                // 需要inserImage获取uri权限
                try {
                    // insertImage reads the file at imagePath and stores a copy named fc.jpg in
                    // the gallery, returning its content Uri string.
                    String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), imagePath, "fc.jpg", null);
                    imageUrl = Uri.parse(uri);
                    imageUrls.add(imageUrl);
                } catch (FileNotFoundException e) {
                    System.out.println("[newsapp:share:weixin] FILE NOT FOUND : " + mShareContent);
                } catch(Exception e){
                    System.out.println("[newsapp:share:weixin] error: " + e.getMessage());
                }
            }
            System.out.println("[newsapp:share:weixin] finish: " + imageUrl.toString());

            intent.putExtra(Intent.EXTRA_STREAM, imageUrl);

            // The clipboard text is the title followed by the WeChat URL, so the user can paste it
            // as the caption in moments.
            if (Build.VERSION.SDK_INT > 11){
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(shareArticleTitle + mShareBean.getWechat());
            } else {
                android.text.ClipboardManager cm = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setText(shareArticleTitle + mShareBean.getWechat());
            }
            mShareContent = shareArticleTitle + " " + mShareBean.getWechat();
            Toast.makeText(context, "发布信息已复制，请粘贴到微信朋友圈进行发布", Toast.LENGTH_LONG).show();
            // Starts WeChat's timeline screen with the image in EXTRA_STREAM.
            startActivity(intent);
        }
    }


}
