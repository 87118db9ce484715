/*
 * Shows the signed-in user's avatar, name and invite code, and shares one of two invitation links
 * to social platforms. onCreate loads the first stored UserInfoModel, builds fallback URLs from
 * the stored token and user id, and starts getInviteUrl. The server response fills the share
 * texts, links and WeChat flags that every later handler reads. A send button sets shareType and
 * opens the share board. onclick then either shares a web card directly or, for WeChat when native
 * sharing is switched off, shows SharePopWindow. The pop window's onShareClick hands off to an
 * external browser package or to the clipboard flow in loadToShare. Before the response arrives,
 * the fields hold what onCreate set, and the share texts are still null.
 */
package com.qualelia.center;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.qualelia.app.MainApp;
import com.qualelia.app.RequestClient;
import com.qualelia.base.BaseActivity;
import com.qualelia.bean.PlugIn;
import com.qualelia.bean.UserInfoModel;
import com.qualelia.js.JSKit;
import com.qualelia.plug.UpdateVersionManager;
import com.qualelia.util.AppUtils;
import com.qualelia.util.CopyFileUtils;
import com.qualelia.util.LiteOrmInstance;
import com.qualelia.util.Util;
import com.qualelia.widget.SharePopWindow;
import com.dalrozo.vj.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own views, the share-board callback and the SharePopWindow
 * item callback, so all sharing decisions meet in this class.
 */
public class InviteActivity extends BaseActivity implements View.OnClickListener, ShareBoardlistener, SharePopWindow.OnShareItemClickListener {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(com.qualelia.app.R.id.nav_title)
    TextView mNavTitle;
    @BindView(com.qualelia.app.R.id.btn_send_link)
    Button mBtnSendLink;
    @BindView(com.qualelia.app.R.id.btn_send_mail)
    Button mBtnSendMail;
    View view;
    @BindView(com.qualelia.app.R.id.user_head)
    ImageView mUserHead;
    @BindView(com.qualelia.app.R.id.user_name)
    TextView mUserName;
    @BindView(com.qualelia.app.R.id.user_invite_code)
    TextView mUserCode;
    /**
     * Stays as an empty model when the local database has no rows, so the getters called in
     * onCreate always have an object to work on.
     */
    private UserInfoModel mUserInfoModel = new UserInfoModel();//未存个人资料时各项为空
    private PlugIn.PlugInBean mPlugInBean;
    private UpdateVersionManager mUpdateVersionManager;
    private String mShareContent;
    private ShareAction mShareAction;
    /**
     * Used as the invite share URL whenever shareUrl is still empty; onCreate appends the stored
     * token to it as a "&token=" parameter.
     */
    private String urlLink = "https://api.invite-service.example/api.php?do=Invitation";
    private String register_url;//注册微信分享
    /**
     * onCreate appends the stored user id, and the result becomes the initial register_url.
     */
    private String urlMail = "https://api.invite-service.example/api.php?do=Regist_new&spreadid=";
    private String inviteTitle = "互联网时代的机会：让我一个月兼职赚几千!";
    private String inviteContent = "把闲置的微信、微博和QQ等社交资源变现。转发文章能赚钱。每天几分钟，赚钱好轻松！";
    /**
     * 1 means the send-link button, which shares register_url with register_text. 2 means the
     * send-mail button, which shares shareUrl or urlLink with invite_text.
     */
    private int shareType=1;
    /**
     * Filled only by a fully parsed invite response; every reader treats a length above 2 as
     * "server URL present" and otherwise falls back to urlLink.
     */
    private StringBuilder shareUrl = new StringBuilder();
    private ClipboardManager cmb;
    private String path;
    private UMImage mImage;
    private SharePopWindow sharePopWindow;
    /**
     * Only the value 1 lets loadToShare proceed; the default 0 makes it show an invalid-share
     * toast.
     */
    private int text_share = 0;
    private String register_via_browser;
    private String invite_via_browser;///邀请浏览器二次分享

    private String invite_text;
    private String register_text;
    private String browser_share_notice,package_name,package_download;
    private int browser_share = 0;
    /**
     * Both WeChat flags default to 1, so WeChat shares go through the native share until the
     * server turns them off.
     */
    private int weixin_native_share = 1;
    private int weixin_timeline_native_share = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.qualelia.app.R.layout.app_activity_invite_new);
        mUpdateVersionManager = new UpdateVersionManager(this);
        sharePopWindow = new SharePopWindow(InviteActivity.this);
        sharePopWindow.setOnShareItemClickListener(this);
        // Runs after setContentView so the annotated views exist; every later view access in this
        // method depends on these bindings.
        ButterKnife.bind(this);
        getInviteUrl();
        // android.content.ClipboardManager extends the older android.text.ClipboardManager, so
        // either service object fits the cmb field.
        if (Build.VERSION.SDK_INT > 11) {
            cmb = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);//虚拟机版本大于11，使用这个高级剪贴板;
        } else {
            cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        }
        path = Util.getImagePath(this);
        // Only the first stored row is used; if there are none, the empty model from the field
        // initializer remains.
        List<com.qualelia.bean.UserInfoModel> list =
                LiteOrmInstance.getSingleInstance().query(com.qualelia.bean.UserInfoModel.class);
        if (list.size() > 0) {
            mUserInfoModel = list.get(0);
        }
        String icon = mUserInfoModel.getIcon();
        if (!TextUtils.isEmpty(icon)) {
            Picasso.with(this).load(icon).placeholder(com.qualelia.app.R.drawable.icon_default_user_head).into(mUserHead);
        }
        // Shows the real name when it is set and otherwise falls back to the account name.
        if (!TextUtils.isEmpty(mUserInfoModel.getTruename())) {
            mUserName.setText(mUserInfoModel.getTruename());
        } else {
            mUserName.setText(mUserInfoModel.getName());
        }
        mUserCode.setText(mUserInfoModel.getInvitecode());
        mShareAction = new ShareAction(this);
        String token = MainApp.getSharedPreferences().getString("token", "");
        String userId = MainApp.getSharedPreferences().getString("user_id", "");
        // Prefers the asset logo for the share thumbnail, and uses the drawable resource when the
        // asset cannot be opened or decoded.
        Bitmap bitmap = getImageFromAssetsFile("share_default_logo.png");
        if (bitmap != null) {
            mImage = new UMImage(this, bitmap);
        }else {
            mImage = new UMImage(this, BitmapFactory.decodeResource(getResources(), com.qualelia.app.R.drawable.share_default_logo));
        }
        if (!TextUtils.isEmpty(token)) {
            urlLink += "&token=" + token;
        }
        if (!TextUtils.isEmpty(userId)) {
            urlMail += userId;
        }
        // Gives shareType 1 a usable link even if getInviteUrl never succeeds; a successful
        // response overwrites it.
        register_url = urlMail;//邀请链接未取到时用此注册链接
        mBtnSendLink.setOnClickListener(this);
        mUserCode.setOnClickListener(this);
        mNavTitle.setText(getString(com.qualelia.app.R.string.app_title_invite));
        mBack.setOnClickListener(this);
        mBtnSendMail.setOnClickListener(this);
        // Later share-board callbacks post the pop window through this decor view.
        view = getWindow().getDecorView();
    }
    /**
     * Asks the server for the invitation share settings. Each key is read with getString or
     * getInt, which throw JSONException when a key is missing. Fields read before a missing key
     * keep their new values, and the rest keep their old ones. shareUrl and the stored
     * "invite_url" change only when every key parses.
     */
    private void getInviteUrl() {
        RequestParams params = new RequestParams();
        params.put("token", token);
        RequestClient.getNew("/share/getInvitationShareUrl.json?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String invite_url = jsonObject.getJSONObject("data").getString("url");
                    text_share = jsonObject.getJSONObject("data").getInt("text_share");
                    register_url=jsonObject.getJSONObject("data").getString("register_url");
                    register_via_browser =jsonObject.getJSONObject("data").getString("register_via_browser");
                    invite_via_browser =jsonObject.getJSONObject("data").getString("invite_via_browser");//邀请与返佣二次分享链接
                    register_text =jsonObject.getJSONObject("data").getString("register_text");//注册与返佣二次分享文本描述
                    invite_text =jsonObject.getJSONObject("data").getString("invite_text");//邀请与返佣二次分享文本描述
                    browser_share_notice =jsonObject.getJSONObject("data").getString("browser_share_notice");//浏览器分享提示语
                    browser_share =jsonObject.getJSONObject("data").getInt("browser_share");//是否采用三方浏览器分享0-不采用,1-采用
                    package_name =jsonObject.getJSONObject("data").getString("package_name");//浏览器apk包名
                    package_download =jsonObject.getJSONObject("data").getString("package_download");//浏览器apk下载地址
                    weixin_native_share =jsonObject.getJSONObject("data").getInt("weixin_native_share");//是否自带微信分享：0-采用三方浏览器分享，1-使用自带微信
                    weixin_timeline_native_share =jsonObject.getJSONObject("data").getInt("weixin_timeline_native_share");//是否自带微信分享朋友圈：0-采用三方浏览器分享，1-使用自带微信
                    // Appends rather than sets; the method is called once from onCreate, so the
                    // builder starts empty.
                    shareUrl.append(invite_url);
                    // Saves the invite URL in the app-wide preferences under "invite_url" so it is
                    // available outside this activity.
                    SharedPreferences.Editor edit = MainApp.getSharedPreferences().edit();
                    edit.putString("invite_url",invite_url);
                    edit.commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String error) {
                super.onFailure(throwable, error);
                System.out.println(error);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both send buttons check the network first, then differ only in the tracking label
            // and in shareType, which onclick reads to choose the link and text.
            case com.qualelia.app.R.id.btn_send_link://发送邀请链接
                if (!isNetAvaiable()) {
                    showToast(getString(com.qualelia.app.R.string.errcode_network_unavailable));
                    return;
                }
                AppUtils.trackEvent(InviteActivity.this, "邀请好友-发送邀请链接");
                shareType=1;
                mShareAction
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QZONE,SHARE_MEDIA.QQ)
                        .withMedia(mImage)
                        .setShareboardclickCallback(this)
                        .open();
                break;
            case com.qualelia.app.R.id.btn_send_mail://发送邀请函
                if (!isNetAvaiable()) {
                    showToast(getString(com.qualelia.app.R.string.errcode_network_unavailable));
                    return;
                }
                AppUtils.trackEvent(InviteActivity.this, "邀请好友-发送邀请函");
                shareType=2;
                mShareAction
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QZONE,SHARE_MEDIA.QQ)
                        .withMedia(mImage)
                        .setShareboardclickCallback(this)
                        .open();
                break;
            case R.id.back:
                finish();
                break;
            case com.qualelia.app.R.id.user_invite_code:
                // Copies the code exactly as displayed, minus surrounding whitespace.
                String s = mUserCode.getText().toString().trim();
                cmb.setText(s);
                showToast(getString(com.qualelia.app.R.string.app_hint_invite_code_copied));
                break;
        }

    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
       if(share_media.equals(SHARE_MEDIA.WEIXIN)&&weixin_native_share==0){
           final String shareName = share_media.name();
           view.post(new Runnable() {
               @Override
               public void run() {
                   if (sharePopWindow != null) {
                       sharePopWindow.show(0, browser_share, shareName, browser_share_notice);
                   }
               }
           });
           return;
       }
        if(share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)&&weixin_timeline_native_share==0){
            final String shareName = share_media.name();
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (sharePopWindow != null) {
                        sharePopWindow.show(0, browser_share, shareName, browser_share_notice);
                    }
                }
            });
            return;
        }
        // Every platform branch for shareType 2 builds the same card. For example, when the invite
        // request failed, shareUrl is empty, so the card links to urlLink with the token appended.
        if(shareType==2) {
            if (share_media == SHARE_MEDIA.SINA) {
                if (shareUrl.length()>2) {
                    UMWeb umWeb = new UMWeb(shareUrl.toString());
                    umWeb.setThumb(mImage);
                    umWeb.setTitle(invite_text);
                    umWeb.setDescription(invite_text);
                    new ShareAction(this).setPlatform(share_media).withMedia(umWeb).share();
                } else {
                    UMWeb umWeb = new UMWeb(urlLink);
                    umWeb.setThumb(mImage);
                    umWeb.setTitle(invite_text);
                    umWeb.setDescription(invite_text);
                    new ShareAction(this).setPlatform(share_media).withMedia(umWeb).share();
                }
            }  else {
                if (shareUrl.length()>2) {
                    UMWeb umWeb = new UMWeb(shareUrl.toString());
                    umWeb.setThumb(mImage);
                    umWeb.setTitle(invite_text);
                    umWeb.setDescription(invite_text);
                    new ShareAction(this).setPlatform(share_media).withMedia(umWeb).share();
                } else {
                    UMWeb umWeb = new UMWeb(urlLink);
                    umWeb.setThumb(mImage);
                    umWeb.setTitle(invite_text);
                    umWeb.setDescription(invite_text);
                    new ShareAction(this).setPlatform(share_media).withMedia(umWeb).share();
                }
            }
        }else if(shareType==1){
            if (share_media == SHARE_MEDIA.SINA) {
                    UMWeb umWeb = new UMWeb(register_url);
                    umWeb.setThumb(mImage);
                    umWeb.setTitle(register_text);
                    umWeb.setDescription(register_text);
                    new ShareAction(this).setPlatform(share_media).withMedia(umWeb).share();
            }else if(share_media==SHARE_MEDIA.QQ||share_media== SHARE_MEDIA.QZONE){
                    UMWeb umWeb = new UMWeb(register_url);
                    umWeb.setThumb(mImage);
                    umWeb.setTitle(register_text);
                    umWeb.setDescription(register_text);
                    new ShareAction(this).setPlatform(share_media).withMedia(umWeb).share();
            } else {
                    UMWeb umWeb = new UMWeb(register_url);
                    umWeb.setThumb(mImage);
                    umWeb.setTitle(register_text);
                    umWeb.setDescription(register_text);
                    new ShareAction(this).setPlatform(share_media).withMedia(umWeb).share();
            }
        }
    }

    /**
     * Returns null when the asset cannot be opened or decoded; the caller in onCreate relies on
     * that null to choose the drawable fallback.
     */
    private Bitmap getImageFromAssetsFile(String fileName) {
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;

    }
    /**
     * Shows a progress dialog, fetches the share plugin config, and dismisses the dialog in both
     * the success and failure callbacks. The pop window is shown only when msg_code is 100000, and
     * both branches of the install/update check show it the same way.
     */
    private void getSharePlug(final String shareName) {
        showProgressDialog();
        RequestClient.getNew("share/config.json?system=android", new RequestParams(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dissmissProgressDialog();
                try {
                    PlugIn plugIn = JSON.parseObject(content, PlugIn.class);
                    if (plugIn.getMsg_code() == 100000) {
                        mPlugInBean = plugIn.data;
                        boolean update = mUpdateVersionManager.isUpdate(mPlugInBean.plugin.version_code, mPlugInBean.plugin.package_name, InviteActivity.this);
                        if (!Util.isAvilible(getApplicationContext(), mPlugInBean.plugin.package_name) || update) {
                            sharePopWindow.show(0, browser_share, shareName, "请用UC浏览器浏览器分享");
                        }else {
                            sharePopWindow.show(0, browser_share, shareName, "请用UC浏览器浏览器分享");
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

    private void loadToShare(String plateform_name) {
        // The clipboard flow runs only when the server set text_share to 1; any other value leaves
        // the clipboard untouched.
        if (text_share == 1) {
            if (TextUtils.equals(plateform_name, SHARE_MEDIA.WEIXIN_CIRCLE.name())) {
                try {
                    // Builds the text from the current shareType. For example, shareType 1 gives
                    // register_text followed directly by register_url. The text is read back from
                    // the clipboard and passed on, and any exception on the way is reported as
                    // WeChat not being installed.
                    cmb.setText(shareType == 1 ? register_text + register_url : invite_text + (shareUrl.length() > 2 ? shareUrl.toString() : urlLink));
                    IntentWeiXinCircle(cmb.getText().toString());
                }catch (Exception e){
                    Toast.makeText(this, "没有安装微信", Toast.LENGTH_LONG).show();
                }
            } else if (TextUtils.equals(plateform_name, SHARE_MEDIA.WEIXIN.name())) {
                // On the newer clipboard path the text and URL are joined with no separator. The
                // older path puts a space between invite_text and the URL.
                if (Build.VERSION.SDK_INT > 11) {
                    android.content.ClipboardManager c = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);//虚拟机版本大于11，使用这个高级剪贴板;
                    if (shareType == 2) {
                        if (shareUrl.length()>2) {
                            c.setText(invite_text+shareUrl.toString());
                        } else {
                            c.setText(invite_text+urlLink);
                        }
                    }else if(shareType==1){
                        c.setText(register_text+register_url);
                    }
                } else {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    if (shareType == 2) {
                        if (shareUrl.length()>2) {
                            cmb.setText(invite_text+" "+shareUrl.toString());
                        } else {
                            cmb.setText(invite_text+" "+urlLink);
                        }
                    }else if(shareType==1){
                        cmb.setText(register_text+register_url);
                    }
                }
                // The clipboard already holds the text; the dialog only offers to launch WeChat,
                // and any exception from starting it is reported as WeChat not being installed.
                AlertDialog.Builder dialog=new AlertDialog.Builder(InviteActivity.this);
                dialog.setMessage("已经复制到剪贴板，请直接打开微信，粘贴到微信聊天对话框进行发布。");
                dialog.setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                            InviteActivity.this.startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(InviteActivity.this, "没有安装微信", Toast.LENGTH_LONG).show();
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }else {
            Toast.makeText(this, "分享方式无效", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Copies the logo asset to the Download folder on external storage and sends it as an image
     * straight to WeChat's timeline share screen, with the text in the "Kdescription" extra.
     * Exceptions are not caught here, so loadToShare's catch handles them.
     */
    private void IntentWeiXinCircle(String text){
        String path = CopyFileUtils.copyFile(this, "share_default_logo.png",
                Environment.getExternalStorageDirectory().getPath() + "/" + "Download",
                "share_default_logo.png");
        Uri uri = Uri.fromFile(new File(path));
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra("Kdescription", text);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(intent);
    }
    @Override
    public void onShareClick(int flag, String shareName) {
        switch (flag) {
            case 1:
                JSKit jsKit = new JSKit(this);
                Log.i("包名",package_name);
                boolean appInstalled = jsKit.isAppInstalled(package_name);
                Log.i("包名是否通过",Boolean.toString(appInstalled));
                // When the browser package is present, picks the via-browser link for the current
                // shareType and adds a target parameter. A link such as page?id=5 shared to a
                // WeChat chat becomes page?id=5&target=session, and a link without a query gets
                // "?target=session" instead.
                if (appInstalled) {
                    String url=null;
                    if(shareType==1){
                         url=register_via_browser;
                    }else if(shareType==2){
                         url=invite_via_browser;
                    }
                    if (shareName.equals(SHARE_MEDIA.WEIXIN.name())&&url.contains("?")) {
                        url=url+"&target=session";
                    } else if(shareName.equals(SHARE_MEDIA.WEIXIN.name())&&!url.contains("?")){
                        url=url+"?target=session";
                    }else if (shareName.equals(SHARE_MEDIA.WEIXIN_CIRCLE.name())&&url.contains("?")) {
                        url=url+"&target=timeline";
                    }else if(shareName.equals(SHARE_MEDIA.WEIXIN_CIRCLE.name())&&!url.contains("?")){
                        url=url+"?target=timeline";
                    }
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Restricting the intent to package_name makes only the server-named browser
                    // open the link.
                    intent.setPackage(package_name);
                    startActivity(intent);
                } else {
                    // Without that package, UpdateVersionManager shows a download dialog for
                    // package_download, saved as browser_share_plugin.apk, and is told whether the
                    // package is present.
                    boolean isavilible=Util.isAvilible(getApplicationContext(), package_name);
                    mUpdateVersionManager.showNoticeDialog(package_download,"browser_share_plugin.apk",isavilible);
                }
                break;
            case 3:
                loadToShare(shareName);
                break;
        }
    }
}
