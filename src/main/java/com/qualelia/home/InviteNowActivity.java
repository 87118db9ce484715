/*
 * Shows the invitation web page in a WebView and lets that page start a social share. The page is
 * loaded with the stored login token and can call share(url) on the JavaScript object named share.
 * That call stores the URL in shareUrl and posts SHARING to mHandler, which, on the main thread,
 * checks that the WebView is still on the invitation host and opens a share board listing five
 * platforms. The platform picked goes to mShareBordListener, which builds that platform's content
 * from shareUrl, text and image. Analytics page tracking brackets each visible period, and
 * onActivityResult hands results back to the share SDK.
 */
package com.qualelia.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.qualelia.app.MainApp;
import com.qualelia.app.R;
import com.qualelia.base.BaseActivity;
import com.qualelia.util.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.MobclickAgentJSInterface;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class InviteNowActivity extends BaseActivity implements View.OnClickListener, DownloadListener {
    /**
     * Page name reported to MobclickAgent in both onResume and onPause; one shared value keeps
     * each page start paired with its page end.
     */
    private static final String TAG = "马上邀请";
    /**
     * Already carries a query string, so later parameters are joined with '&'. Its scheme and host
     * are also what isInvitePage compares against.
     */
    private final String Base_URL = "https://api.rewards.example/api.php?do=Invitation";

    private TextView mTitle;//导航栏标题
    private WebView mWebView;
    private String mToken = "";
    private xWebChromeClient xwebchromeclient;
    private String path;
    /**
     * Written on the JavaScript bridge thread by ShareInterface.share and read later on the main
     * thread when share content is built; each new share call overwrites it.
     */
    public String shareUrl;
    public ShareAction mShareAction;
    private SharedPreferences mPreference;
    private UMImage image;
    /**
     * Share wording used as title and description for QQ and Qzone, and as the text placed before
     * the URL for Sina.
     */
    String text = "第一次发现阅读、转发文章能赚钱，文章还不错，现在电话费都靠它了!";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_invite);
        // The logo is decoded once here and reused as the thumbnail or image in every share built
        // by this activity.
        image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.logo));
        mPreference = MainApp.getSharedPreferences();
        mShareAction = new ShareAction(this);
        // Read once per creation; it stays empty when no token has been stored, and the page is
        // then requested with an empty token value.
        mToken = mPreference.getString("token", "");
        initView();
    }

    private void initView() {
        (findViewById(com.dalrozo.vj.R.id.back)).setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.nav_title);
        mTitle.setText(getString(R.string.app_title_invite));
        mWebView = (WebView) findViewById(com.dalrozo.vj.R.id.webview);

        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        // JavaScript must be on for the page to call the share object registered below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        webSettings.setDomStorageEnabled(true);
        xwebchromeclient = new xWebChromeClient();
        mWebView.setWebChromeClient(xwebchromeclient);
        // Exposes ShareInterface to page scripts under the name share, so the page calls
        // share.share(url); only its @JavascriptInterface method is reachable from JavaScript.
        mWebView.addJavascriptInterface(new ShareInterface(InviteNowActivity.this), "share");

        // The clients and the download listener are set before loadUrl, so the first page load
        // already goes through them.
        mWebView.setWebViewClient(new xWebViewClientent());
        mWebView.setDownloadListener(this);
        // Example: with token "abc" the URL becomes Base_URL + "&token=abc&device_type=android";
        // the token is appended as it is, without encoding.
        String url = Base_URL + "&token=" + mToken + "&device_type=android";
        // The logged URL leaves the token out.
        Logger.d("我要邀请：", Base_URL + "&device_type=android");
        // Hooks the analytics JavaScript bridge into the same WebView, giving it a new
        // xWebChromeClient instance.
        new MobclickAgentJSInterface(this,mWebView,new xWebChromeClient());
        mWebView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so the share SDK can finish a share that went
        // through another app.
        UMShareAPI.get(this).

                onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The back arrow closes this screen.
            case com.dalrozo.vj.R.id.back:
                finish();
                break;
        }
    }

    /**
     * 交给外部应用打开下载地址。
     *
     * @param url                下载的url
     * @param userAgent          userAgent
     * @param contentDisposition contentDisposition
     * @param mimetype           mimetype
     * @param contentLength      contentLength
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Any download the page starts is handed to whatever app handles ACTION_VIEW for that URL;
        // the WebView itself saves nothing, and the other parameters are not used.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Chrome client whose callbacks do nothing; it is installed on the WebView and also handed to
     * the analytics bridge.
     */
    public class xWebChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener {


        private Bitmap xdefaltvideo;
        private View xprogressvideo;

        @Override
        public void onCompletion(MediaPlayer mp) {
        }



        @Override
        public void onHideCustomView() {
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            return xdefaltvideo;
        }

        @Override
        public View getVideoLoadingProgressView() {
            return xprogressvideo;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

    }


    /**
     * Both page events go straight to WebViewClient, so navigation behaves as with the default
     * client.
     */
    public class xWebViewClientent extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * 分享Interface
     */
    public class ShareInterface {
        Context mContext;

        ShareInterface(Context c) {
            mContext = c;
        }

        /**
         * 马上邀请中分享功能
         */
        @JavascriptInterface
        public void share(String url) {

            // Called on a WebView background thread, so this only records the URL and posts
            // SHARING; the WebView URL check and the share board run in mHandler on the main
            // thread.
            shareUrl = url;
            mHandler.sendEmptyMessage(SHARING);
        }
    }

    /**
     * Builds and sends the real share for the platform picked on the board. Platforms are matched
     * by enum name, and a platform outside these five branches sends nothing.
     */
    public ShareBoardlistener mShareBordListener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

            UMWeb web = new UMWeb(shareUrl);
            if (share_media.name().equals(SHARE_MEDIA.QQ.name())) {
                web.setTitle(text);
                web.setDescription(text);
                web.setThumb(image);
                new ShareAction(InviteNowActivity.this).setPlatform(share_media).withMedia(web).share();
            } else if (share_media.name().equals(SHARE_MEDIA.SINA.name())) {
                // Sina gets the text followed by the URL plus the image, and is the only branch
                // that sets mUmShareListener, so only Sina shares show the result toasts.
                new ShareAction(InviteNowActivity.this).setPlatform(share_media).withText(text + shareUrl)
                        .withMedia(image).setCallback(mUmShareListener).share();
            } else if (share_media.name().equals(SHARE_MEDIA.QZONE.name())) {
                web.setTitle(text);
                web.setDescription(text);
                web.setThumb(image);
                new ShareAction(InviteNowActivity.this).setPlatform(share_media).withMedia(web).share();
            } else if (share_media.name().equals(SHARE_MEDIA.WEIXIN.name())) {
                // Both WeChat targets get only the link, with no title, description or thumbnail
                // set.
                new ShareAction(InviteNowActivity.this).setPlatform(share_media).withMedia(web).share();
            } else if (share_media.name().equals(SHARE_MEDIA.WEIXIN_CIRCLE.name())) {
                new ShareAction(InviteNowActivity.this).setPlatform(share_media).withMedia(web).share();
            }
        }
    };

    /**
     * 分享监听器
     */
    protected UMShareListener mUmShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {



        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(InviteNowActivity.this, "分享完成", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Shows the platform name directly followed by the error message.
            Toast.makeText(InviteNowActivity.this, share_media.toString() + throwable.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

            Toast.makeText(InviteNowActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * True when url has the same scheme and host as Base_URL, whatever its path or query. For
     * example, any page on that host over https passes, while an http URL, another host, a URL
     * with no host, or null fails.
     */
    private boolean isInvitePage(String url) {
        if (url == null) {
            return false;
        }
        Uri current = Uri.parse(url);
        Uri base = Uri.parse(Base_URL);
        return base.getScheme().equalsIgnoreCase(current.getScheme())
                && current.getHost() != null
                && current.getHost().equalsIgnoreCase(base.getHost());
    }

    /**
     * Message codes for mHandler; SHARING is the one posted by ShareInterface.
     */
    public static final int SHARING = 4;
    private static final int SHARE_SUCCESS = 1;
    private static final int SHARE_FAIL = 2;
    private static final int SHARE_CANCEL = 3;


    /**
     * Created during construction on the main thread, so every message it handles runs on the main
     * thread, where WebView calls are allowed.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case SHARE_FAIL:
                    // Whoever sends SHARE_FAIL must put the error text in msg.obj, since toString
                    // is called on it.
                    String error = msg.obj.toString();
                    Toast.makeText(InviteNowActivity.this, error, Toast.LENGTH_SHORT).show();
                    break;
                case SHARE_CANCEL:
                    Toast.makeText(InviteNowActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
                    break;
                case SHARE_SUCCESS:
                    Toast.makeText(InviteNowActivity.this, "分享完成", Toast.LENGTH_SHORT).show();
                    break;

                case SHARING:
                    // Ignores the request once the WebView has navigated away from the invitation
                    // host, so only pages on that host can open the board.
                    if (!isInvitePage(mWebView.getUrl())) {
                        break;
                    }

                    // This media goes with the board itself; the content actually sent is rebuilt
                    // for each platform in mShareBordListener.
                    UMWeb web = new UMWeb(shareUrl);
                    web.setTitle(text);
                    web.setDescription(text);
                    web.setThumb(image);
                    // The board is limited to these five platforms; mShareBordListener builds the
                    // content for the one picked.
                    new ShareAction(InviteNowActivity.this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web).setShareboardclickCallback(mShareBordListener).open();

                    break;
            }
        }

    };


}
