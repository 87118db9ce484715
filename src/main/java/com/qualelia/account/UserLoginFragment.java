/*
 * Signs a user in, either with a mobile number and password or through QQ, Weixin or Sina OAuth
 * via UMShareAPI, and writes the server's user data into shared preferences. A password login runs
 * onClick, then validate, then httpLoginRequest, whose success callback parses the reply with
 * LoginParse and starts a user-info request that carries the host's OnLoginListener. A third-party
 * login runs authorize, then umAuthListener when no cached token is usable, then umDataListener,
 * then startThirdLogin, which posts to "OauthLoginFirst". That post either stores the session or
 * opens BindTelphoneActivity with request code 100. Toasts for the third-party request go through
 * mHandler.
 */
package com.qualelia.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.qualelia.app.MainApp;
import com.qualelia.app.RequestClient;
import com.qualelia.base.BaseFragment;
import com.qualelia.bean.UserModel;
import com.qualelia.center.BindTelphoneActivity;
import com.qualelia.constant.Constants;
import com.qualelia.network.AppRestClient;
import com.qualelia.parse.LoginParse;
import com.qualelia.util.ConstantURI;
import com.qualelia.util.Logger;
import com.qualelia.util.StringUtils;
import com.dalrozo.vj.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONException;

/**
 * 登录界面
 */

public class UserLoginFragment extends BaseFragment implements View.OnClickListener {
    /**
     * ButterKnife.bind in inflaterView fills these view fields, and each one stays null until that
     * call has run.
     */
    @BindView(com.qualelia.app.R.id.user_telphone) EditText mEditTelphone;
    @BindView(com.qualelia.app.R.id.user_pwd) EditText mEditPwd;
    @BindView(com.qualelia.app.R.id.btn_login) Button mBtnLogin;
    @BindView(com.qualelia.app.R.id.btn_forget_pwd) TextView mBtnForget;
    @BindView(com.qualelia.app.R.id.btn_regist) TextView mBtnRegist;
    //第三方登录
    @BindView(com.qualelia.app.R.id.iv_oauth_qq) ImageView mLoginQQ;
    @BindView(com.qualelia.app.R.id.iv_oauth_weixin) ImageView mLoginWeixin;
    @BindView(com.qualelia.app.R.id.iv_oauth_weibo) ImageView mLoginWeibo;

    // 返回
    @BindView(R.id.back) ImageView mBack;
    /**
     * Title view whose text is set to the login title in findViewById.
     */
    @BindView(com.qualelia.app.R.id.nav_title) TextView mTitle;

    private static final String TAG = "Login";
    private static final String TAGS = "登录";
    /**
     * Private preferences file named "access_token". It caches one OAuth token per platform under
     * the ACCESS_TOKEN_* keys: authorize reads it and umAuthListener.onComplete writes it.
     */
    private SharedPreferences mPreference;
    /**
     * App-wide preferences from MainApp. Both login paths write the server's session data here.
     */
    private SharedPreferences mSP;
    /**
     * Keys into mSP. USER_TOKEN is also the extra name under which the OAuth token is passed to
     * BindTelphoneActivity.
     */
    public static final String USER_TOKEN = "token";
    public static final String USER_ID = "user_id";

    /**
     * Holds the same string "token" as USER_TOKEN, so both constants address one preference entry.
     */
    public static final String LOGIN_TOKEN = "token";
    public static final String USER_LOGIN_TIME = "login_time";
    public static final String USER_EXPIRE_TIME = "expire_time";
    public static final String USER_INFO_MOBILE = "USER_INFO_MOBILE";
    public static final String USER_INFO_NAME = "USER_INFO_NAME";
    public static final String USER_ICON = "USER_ICON";
    /**
     * The stored key string is "USER_WEIXIN_ID", not the constant's name. startThirdLogin writes
     * that literal, so both login paths fill the same entry.
     */
    public static final String USER_WEIXIN_APPID = "USER_WEIXIN_ID";
    public static final String USER_WEIXIN_DOMAIN = "USER_WEIXIN_DOMAIN";

    public static final String USER_INFO_FB = "fb";
    public static final String USER_INFO_MONEY="money";
    public static final String USER_TRUENAME="user_true_name";
    public static final String USER_LOGIN_FROM="USER_LOGIN_FROM";
    public static final String USER_INFO_SEX="USER_INFO_SEX";

    public static final String USER_NICKNAME = "USER_NICKNAME";

    public static final String IS_ADCONFIG = "adConfig";

    private static final String LogInJson = "loginInfo";

    // 初始化友盟分享相关参数
    private UMShareAPI mShareAPI = null;

    // 授权凭证 分别是 sina weixin qq
    private static final String ACCESS_TOKEN_SINA = "access_token_sina";
    private static final String ACCESS_TOKEN_WEIXIN = "access_token_weixin";
    private static final String ACCESS_TOKEN_QQ = "access_token_qq";
    /**
     * Token for the platform being authorized. Sina keeps its token only here, while QQ and Weixin
     * also copy theirs into the two fields below, which umDataListener reads.
     */
    protected String access_token;
    protected String weixinAccess_token;
    protected String qqAccess_token;
    // 授权OPEN_ID 分别是 sina weixin qq
    private static final String AUTH_UID_SINA = "id";
    /**
     * Keys read from the flat map passed to umDataListener for Weixin. Sina's id is taken from the
     * parsed "result" JSON instead, and QQ's branch uses the literal "openid".
     */
    private static final String AUTH_UID_WEIXIN = "openid";
    private static final String AUTH_UID_QQ = "openid";

    // 授权TOKEN 分别是 sina weixin qq
    private static final String AUTH_TOKEN_SINA = "access_token";
    /**
     * Every platform returns its token under "access_token" in the map given to
     * umAuthListener.onComplete.
     */
    private static final String AUTH_TOKEN_WEIXIN = "access_token";
    private static final String AUTH_TOKEN_QQ = "access_token";

    //授权 NICKNAME 分别是 sina weixin qq
    private static final String AUTH_USERNAME_SINA = "screen_name";
    private static final String AUTH_USERNAME_WEIXIN = "nickname";
    private static final String AUTH_USERNAME_QQ = "screen_name";


    // 授权HEADIMAGE 分别是 sina weixin qq
    private static final String AUTH_HEAD_IMAGE_WEIXIN = "headimgurl";
    private static final String AUTH_HEAD_IMAGE_QQ = "profile_image_url";




    //提交服务器所以使用的 第三方登录返回信息变量
    protected String nickname;
    /**
     * Profile values sent to the server by startThirdLogin. They are fields, so values from an
     * earlier callback in this fragment survive until the next one overwrites them.
     */
    protected String headUrl;
    protected String openId;
    protected String WeixinopenId;
    protected String WeixinheadUrl;
    protected String Weixinnickname;
    protected String QQnickname;
    protected String QQopenId;
    protected String QQheadUrl;
    // 第三方登录提交业务服务器所用
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;
    /**
     * what codes handled by mHandler. startThirdLogin sends LOGIN_SUCCESS and LOGIN_FAILED.
     */
    protected static final int LOGIN_SUCCESS = 110;
    protected static final int LOGIN_FAILED = 111;
    protected static final int LOGIN_CANCEL = 112;

    //登录跳转页面记录值
    public static int LOGIN_FROM_PROFIT = 2;

    /**
     * Static reference to the last fragment built by getInstance. Each call replaces it.
     */
    private static UserLoginFragment mInstance;
    /**
     * The host activity, set by the cast in onAttach. Attaching to an activity that does not
     * implement OnLoginListener throws ClassCastException.
     */
    private OnLoginListener mLoginListener;

    /**
     * Builds a new fragment on every call and stores the type under the "type" argument, which
     * onCreate reads back. For example, getInstance(LOGIN_FROM_PROFIT) gives loginType 2, and
     * findViewById then hides the back button.
     */
    public static UserLoginFragment getInstance(int type) {
        mInstance = new UserLoginFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        mInstance.setArguments(args);
        return mInstance;
    }

    /**
     * Defaults to 1 when the fragment is created without arguments.
     */
    private int loginType = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only fragments built without arguments skip this, so they keep the default of 1.
        if (getArguments() != null) {
            loginType = getArguments().getInt("type");
        }
    }

    @Override
    public View inflaterView(LayoutInflater inflater) {
        // Inflated with no parent. The bind must follow the inflate, because ButterKnife looks the
        // ids up inside this view.
        View view = inflater.inflate(com.qualelia.app.R.layout.fragment_user_login, null);
        ButterKnife.bind(this, view);

        // Both preference handles and the share API are first set here, so authorize and the
        // callbacks that use them need inflaterView to have run.
        mPreference = mContext.getSharedPreferences("access_token", Context.MODE_PRIVATE);
        mSP = MainApp.getSharedPreferences();
        mShareAPI = UMShareAPI.get(getActivity());
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast runs before super, so a host of the wrong type fails before any base-class
        // attach logic runs.
        mLoginListener = (OnLoginListener)activity;
        super.onAttach(activity);
    }

    @Override public void onResume() {
        // Registers this fragment as the host's current fragment on every resume, not only on the
        // first.
        mContext.mCurrentFragment = this;
        super.onResume();
    }

    @Override
    public void findViewById(View view) {
        // The back button is hidden only when loginType equals LOGIN_FROM_PROFIT (2). Any other
        // value, including the default 1, shows it.
        if (loginType == LOGIN_FROM_PROFIT) {
            mBack.setVisibility(View.GONE);
        } else {
            mBack.setVisibility(View.VISIBLE);
        }
        mTitle.setText(getString(com.qualelia.app.R.string.app_title_login));
        // One listener serves every clickable view, and onClick tells them apart by view id.
        mBack.setOnClickListener(this);
        mLoginQQ.setOnClickListener(this);
        mLoginWeibo.setOnClickListener(this);
        mLoginWeixin.setOnClickListener(this);
        mBtnForget.setOnClickListener(this);
        // 登录按钮
        mBtnLogin.setOnClickListener(this);
        mBtnRegist.setOnClickListener(this);
    }

    /**
     * 设置第三方登录
     *
     * @param type SHARE_MEDIA
     */
    private void authorize(SHARE_MEDIA type) {
        // Decides between fetching the profile at once and running OAuth first. A cached token is
        // reused only when the share API reports the platform as authorized and mPreference holds
        // a non-empty token. For example, QQ authorized but with "" stored goes to doOauthVerify,
        // whose callback stores a fresh token and then fetches the profile. Both paths end in
        // umDataListener.onComplete.
        boolean isAuth = mShareAPI.isAuthorize(getActivity(), type);
        if (type.equals(SHARE_MEDIA.SINA)) {
            access_token = mPreference.getString(ACCESS_TOKEN_SINA, "");
        } else if (type.equals(SHARE_MEDIA.QQ)) {
            // The chained assignment also fills the platform's own field, because umDataListener
            // sends qqAccess_token for QQ but access_token for Sina.
            access_token = qqAccess_token = mPreference.getString(ACCESS_TOKEN_QQ, "");
        } else if (type.equals(SHARE_MEDIA.WEIXIN)) {
            access_token = weixinAccess_token = mPreference.getString(ACCESS_TOKEN_WEIXIN, "");
        }
        if (isAuth && !TextUtils.isEmpty(access_token)) {
            mShareAPI.getPlatformInfo(getActivity(), type, umDataListener);
        } else {
            mShareAPI.doOauthVerify(getActivity(), type, umAuthListener);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Back, register and forgot-password are not handled here. Each is passed to the base
            // class's mActionListener as a ConstantURI action.
            case R.id.back:
                mActionListener.onActionListener(ConstantURI.URI_BACK);
                break;
            case com.qualelia.app.R.id.iv_oauth_qq:// QQ登录

                // 检查网络是否可用
                if (!mContext.isNetAvaiable()) {
                    // The connection is checked before any OAuth flow starts. The return leaves
                    // onClick just as break would.
                    mContext.showToast(getString(com.qualelia.app.R.string.errcode_network_unavailable));
                    return;
                }

                authorize(SHARE_MEDIA.QQ);

                break;
            case com.qualelia.app.R.id.iv_oauth_weibo:
                // Same connection check as the QQ branch, done before Sina OAuth.
                if (!mContext.isNetAvaiable()) {
                    mContext.showToast(getString(com.qualelia.app.R.string.errcode_network_unavailable));
                    return;
                }
                authorize(SHARE_MEDIA.SINA);
                break;
            case com.qualelia.app.R.id.iv_oauth_weixin:
                if (!mContext.isNetAvaiable()) {
                    mContext.showToast(getString(com.qualelia.app.R.string.errcode_network_unavailable));
                    return;
                }
                authorize(SHARE_MEDIA.WEIXIN);

                break;

            case com.qualelia.app.R.id.btn_login:
                // The raw text of both fields is passed unchanged, so leading or trailing spaces
                // count toward the length checks in validate.
                validate(mEditTelphone.getText().toString(), mEditPwd.getText().toString());
                break;
            case com.qualelia.app.R.id.btn_regist:
                mActionListener.onActionListener(ConstantURI.URI_REGIST);
                break;
            case com.qualelia.app.R.id.btn_forget_pwd:
                mActionListener.onActionListener(ConstantURI.URI_FORGET_PWD);
                break;
            default:
                break;
        }
    }



    /**
     * 回调验证
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        // Saves the token each platform returned into mPreference so a later authorize can skip
        // OAuth, then asks for the profile. commit writes synchronously, so the token is stored
        // before getPlatformInfo runs. If the map has no "access_token", putString with null
        // removes the key, and the next authorize reads "" and repeats OAuth.
        @SuppressWarnings("deprecation") @Override
        public void onComplete(SHARE_MEDIA type, int action, Map<String, String> map) {
            SharedPreferences.Editor editor = mPreference.edit();
            if (type.equals(SHARE_MEDIA.SINA)) {
                access_token = map.get(AUTH_TOKEN_SINA);
                editor.putString(ACCESS_TOKEN_SINA, access_token);
                editor.commit();
                Logger.d("sinaData", map.keySet().toString());
            } else if (type.equals(SHARE_MEDIA.WEIXIN)) {
                weixinAccess_token = map.get(AUTH_TOKEN_WEIXIN);
                editor.putString(ACCESS_TOKEN_WEIXIN, weixinAccess_token);
                editor.commit();
                Logger.d("weixinData", map.keySet().toString());
            } else if (type.equals(SHARE_MEDIA.QQ)) {
                qqAccess_token = map.get(AUTH_TOKEN_QQ);
                editor.putString(ACCESS_TOKEN_QQ, qqAccess_token);
                editor.commit();
                Logger.d("qqdata", map.keySet().toString());
            }
            // The profile is requested for every platform type, including any that matched none of
            // the branches above.
            mShareAPI.getPlatformInfo(getActivity(), type, umDataListener);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            // Shows the SDK's exception text after the failure prefix.
            Toast.makeText(getActivity(), "授权失败" + throwable.toString(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            Toast.makeText(getActivity(), "取消授权", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * 获得用户数据
     */
    private UMAuthListener umDataListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA type, int action, Map<String, String> map) {
            if (type.equals(SHARE_MEDIA.SINA)) {
                Logger.d("sinaData", map.toString());
                // When "result" is null, the three Sina fields keep whatever an earlier Sina
                // callback left (null if none), and those values are still sent.
                String result = map.get("result");
                if (result != null) {
                    JSONObject modelData = JSONObject.parseObject(result);
                    nickname = modelData.getString(AUTH_USERNAME_SINA);
                    headUrl = modelData.getString(AUTH_HEAD_IMAGE_QQ);
                    openId = modelData.getString(AUTH_UID_SINA);
                }
                startThirdLogin(3, openId, access_token, nickname, headUrl);

            } else if (type.equals(SHARE_MEDIA.WEIXIN)) {
                // Weixin's head image and nickname keys differ from QQ's, while the openid key is
                // the same.
                WeixinheadUrl = map.get(AUTH_HEAD_IMAGE_WEIXIN);
                Weixinnickname = map.get(AUTH_USERNAME_WEIXIN);
                WeixinopenId = map.get(AUTH_UID_WEIXIN);

                Logger.d("weixinData", map.toString());
                // weixinAccess_token comes either from authorize (the stored token) or from
                // umAuthListener.onComplete.
                startThirdLogin(2, WeixinopenId, weixinAccess_token, Weixinnickname, WeixinheadUrl);

            } else if (type.equals(SHARE_MEDIA.QQ)) {
                // These literals hold the same strings as AUTH_UID_QQ, AUTH_USERNAME_QQ and
                // AUTH_HEAD_IMAGE_QQ.
                QQopenId = map.get("openid");
                QQnickname = map.get("screen_name");
                QQheadUrl = map.get("profile_image_url");
                Logger.d("qqdata", map.toString());
                startThirdLogin(1, QQopenId, qqAccess_token, QQnickname, QQheadUrl);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            Toast.makeText(getActivity(), "授权失败" + throwable.toString(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            Toast.makeText(getActivity(), "取消授权", Toast.LENGTH_SHORT).show();
        }
    };



    /**
     * 处理授权及绑定手机返回结果
     *
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result to the share API first so it can finish the OAuth and profile
        // requests started in authorize, even when the result belongs to the bind screen.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code startThirdLogin uses for BindTelphoneActivity, and 101 is the
        // result code handled here. That screen is started on the activity, so this branch runs
        // only if the host forwards its result to this fragment.
        if (requestCode == 100 && resultCode == 101) {
            UserModel.getUser().HttpUserInfo(mContext, mContext.token);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 登录验证
    private void validate(String username, String password) {
        // The checks run in a fixed order, and the first failing one focuses its field and shows
        // one dialog, so the user sees a single message at a time. The length bounds are
        // inclusive: a password exactly PASSWORD_MIN_LENGTH or PASSWORD_MAX_LENGTH long passes.
        // The connection is checked last, so the offline toast appears only once both fields are
        // valid.
        if (TextUtils.isEmpty(username)) {
            mEditTelphone.requestFocus();
            mContext.showDialog(getString(com.qualelia.app.R.string.cinema_login_username_is_not_null));
        } else if (username.length() != Constants.MOBILE_LEN) {
            mEditTelphone.requestFocus();
            mContext.showDialog(getString(com.qualelia.app.R.string.cinema_login_mob_error));
        } else if (!StringUtils.pattern(Constants.MOBLIE_PHONE_PATTERN, username)) {
            mEditTelphone.requestFocus();
            mContext.showDialog(getString(com.qualelia.app.R.string.cinema_login_phone_pattern_is_error));
        } else if (TextUtils.isEmpty(password)) {
            mEditPwd.requestFocus();
            mContext.showDialog(getString(com.qualelia.app.R.string.cinema_login_password_is_not_null));
        } else if (password.length() < Constants.PASSWORD_MIN_LENGTH || password.length() > Constants.PASSWORD_MAX_LENGTH) {
            mEditPwd.requestFocus();
            mContext.showDialog(getString(com.qualelia.app.R.string.cinema_login_password_error));
        } else if (!mContext.isNetAvaiable()) {
            mContext.showToast(getString(com.qualelia.app.R.string.errcode_network_unavailable));
        } else {
            httpLoginRequest(username, password);
        }
    }

    /**
     * Runs the same checks as validate but reads the two fields itself.
     */
    private void startLogin() {
        String username = mEditTelphone.getText().toString();
        String password = mEditPwd.getText().toString();
        if (TextUtils.isEmpty(username)) {
            mEditTelphone.requestFocus();
            mContext.showDialog(getString(com.qualelia.app.R.string.cinema_login_username_is_not_null));
        } else if (username.length() != Constants.MOBILE_LEN) {
            mEditTelphone.requestFocus();
            mContext.showDialog(getString(com.qualelia.app.R.string.cinema_login_mob_error));
        } else if (!StringUtils.pattern(Constants.MOBLIE_PHONE_PATTERN, username)) {
            mEditTelphone.requestFocus();
            mContext.showDialog(getString(com.qualelia.app.R.string.cinema_login_phone_pattern_is_error));
        } else if (TextUtils.isEmpty(password)) {
            mEditPwd.requestFocus();
            mContext.showDialog(getString(com.qualelia.app.R.string.cinema_login_password_is_not_null));
        } else if (password.length() < Constants.PASSWORD_MIN_LENGTH || password.length() > Constants.PASSWORD_MAX_LENGTH) {
            mEditPwd.requestFocus();
            mContext.showDialog(getString(com.qualelia.app.R.string.cinema_login_password_error));
        } else if (!mContext.isNetAvaiable()) {
            mContext.showToast(getString(com.qualelia.app.R.string.errcode_network_unavailable));
        } else {
            httpLoginRequest(username, password);
        }
    }

    // 第三方业务服务器交互验证
    private void startThirdLogin(final int loginfrom, final String openId, final String token,
        final String nickname, final String figureurl) {
        // By this point the profile has already come back from the platform, but with no
        // connection nothing is sent to the server.
        if (!mContext.isNetAvaiable()) {
            mContext.showToast(getString(com.qualelia.app.R.string.errcode_network_unavailable));
            return;
        }
        // loginfrom goes as a string code (1 QQ, 2 Weixin, 3 Sina), and figureurl carries the head
        // image URL.
        RequestParams params = new RequestParams();
        params.put("loginfrom", String.valueOf(loginfrom));
        params.put("token", token);
        params.put("openid", openId);
        params.put("nickname", nickname);
        params.put("figureurl", figureurl);
        Logger.e("thirdLogin", "loginfrom=" + loginfrom + ", openid=" + openId);
        RequestClient.post("OauthLoginFirst", params, new AsyncHttpResponseHandler() {
            @Override public void onStart() {
                super.onStart();
            }

            // Network failure reaches mHandler as LOGIN_FAILED, with the Throwable's text appended
            // to the toast.
            @Override public void onFailure(Throwable error) {
                Message msg = new Message();
                msg.what = LOGIN_FAILED;
                msg.obj = error;
                mHandler.sendMessage(msg);
                Logger.d("auth", "" + error.toString());
                super.onFailure(error);
            }

            // Status 1 stores the session and status "100" opens the phone-binding screen. Any
            // other status does nothing visible. A missing or non-numeric "status" throws
            // JSONException, which ends in LOGIN_FAILED. For example, {"status":100} fails the
            // getInt check, and getString turns the number into "100", so it still reaches the
            // bind branch.
            @Override public void onSuccess(String content) {
                super.onSuccess(content);
                Logger.d("auth", "" + content.toString());
                try {
                    org.json.JSONObject object = new org.json.JSONObject(content);
                    if (object.getInt("status") == 1) {
                        mHandler.sendEmptyMessage(LOGIN_SUCCESS);
                        UserModel.getUser();
                        // Parses the same reply before the UserModel getters below are read.
                        LoginParse parse = new LoginParse();
                        parse.parseJSON(content);
                        // The literal keys match USER_WEIXIN_APPID, USER_WEIXIN_DOMAIN, USER_ICON
                        // and USER_NICKNAME. "openId" is stored only on this path, while expiry,
                        // login time and mobile are stored only by httpLoginRequest.
                        SharedPreferences.Editor editor = mSP.edit();
                        editor.putString(USER_TOKEN, UserModel.getUser().getToken());
                        editor.putString(USER_ID, UserModel.getUser().getId());
                        editor.putString("USER_WEIXIN_ID", UserModel.getUser().getWeixin_appid());
                        editor.putString("USER_WEIXIN_DOMAIN",
                            UserModel.getUser().getWeixin_domain());
                        editor.putString("USER_ICON", UserModel.getUser().getIcon());
                        editor.putString("openId", openId);
                        editor.putString("USER_NICKNAME", UserModel.getUser().getNickname());
                        editor.putString(USER_LOGIN_FROM, UserModel.getUser().getLoginfrom());
                        editor.commit();
                        Message msg = new Message();
                        msg.what = LOGIN_SUCCESS;
                        msg.obj = content;
                        Logger.d("auth", "" + content.toString());
                        mHandler.sendMessage(msg);
                        // Loads the full user info with the new token, using the call form that
                        // takes no listener.
                        UserModel.getUser().HttpUserInfo(mContext, UserModel.getUser().getToken());
                        // The global login flag is set only after the preferences are committed
                        // and the user-info request has started.
                        Constants.isUserLogined = true;
                    } else if (object.getString("status").equals("100")) {
                        // A detached fragment has no activity, so the bind screen cannot be
                        // started and the reply is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        // 跳转绑定手机页面
                        Intent i = new Intent(getActivity(), BindTelphoneActivity.class);
                        mSP.edit();
                        // The extras carry the OAuth identity so the bind screen can finish the
                        // login. The token is also stored on UserModel.
                        i.putExtra(USER_TOKEN, token);
                        i.putExtra("loginFrom", String.valueOf(loginfrom));
                        i.putExtra("openId", openId);
                        i.putExtra("figureurl", figureurl);
                        i.putExtra("nickname", nickname);
                        UserModel.getUser().setToken(token);
                        // The request code 100 matches the check in onActivityResult.
                        getActivity().startActivityForResult(i, 100);
                    }
                } catch (JSONException e) {

                    // Unparseable content is reported like a network failure, with the exception
                    // as the toast detail.
                    Message msg = new Message();
                    msg.what = LOGIN_FAILED;
                    msg.obj = e;
                    mHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 使用 Handler 给出toast 提示
     */
    Handler mHandler = new Handler() {
        // Created with no Looper argument, so it binds to the Looper of the thread that constructs
        // the fragment. The network callbacks hand their results here so the toasts run on that
        // thread.
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOGIN_SUCCESS:
                    Toast.makeText(getActivity(), "登录成功!", Toast.LENGTH_LONG).show();
                    break;
                case LOGIN_FAILED:
                    // obj is the Throwable or exception sent by startThirdLogin. Its text is added
                    // only when one is present.
                    if (msg.obj != null) {
                        Toast.makeText(getActivity(), "登录失败!" + msg.obj.toString(),
                            Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), "登录失败!", Toast.LENGTH_LONG).show();
                    }
                    break;
                case MSG_AUTH_CANCEL:
                    break;
                case MSG_AUTH_ERROR:
                    Toast.makeText(getActivity(), msg.obj.toString(), Toast.LENGTH_LONG).show();
                case MSG_AUTH_COMPLETE:
                    Toast.makeText(getActivity(), "授权成功!", Toast.LENGTH_LONG).show();
                    break;
                case LOGIN_CANCEL:
                    Toast.makeText(getActivity(), "取消登录!", Toast.LENGTH_LONG).show();
                    break;

            }
        }
    };

    /**
     * 发送登录请求Request
     */
    private void httpLoginRequest(String username, final String password) {
        // Sends do=Login with the mobile number and password. A progress dialog is shown before
        // the request and dismissed in both callbacks.
        RequestParams params = new RequestParams();
        params.put("do", "Login");
        params.put("mobile", username);
        params.put("password", password);
        mContext.showProgressDialog(getString(com.qualelia.app.R.string.dialog_title_login));
        AppRestClient.execut(params, getActivity(), "HttpRequestGet",
            new AsyncHttpResponseHandler() {
                @Override public void onSuccess(String content) {
                    super.onSuccess(content);

                    Logger.d("login", content.toString());

                    // The dialog is dismissed before parsing, so a JSON error or a status other
                    // than 1 still clears it.
                    mContext.dissmissProgressDialog();
                    try {
                        org.json.JSONObject object = new org.json.JSONObject(content);
                        // A reply without a numeric "status" throws JSONException, which is only
                        // printed, so the user sees no message.
                        if (object.getInt("status") == 1) {
                            //登录成功调用数据

                                LoginParse parse = new LoginParse();
                            parse.parseJSON(content);
                            SharedPreferences.Editor editor = mSP.edit();
                            // Unlike the third-party path, this stores expiry, login time and
                            // mobile.
                            editor.putString(USER_TOKEN, UserModel.getUser().getToken());
                            editor.putString(USER_EXPIRE_TIME, UserModel.getUser().getExpires_in());
                            editor.putString(USER_LOGIN_TIME, UserModel.getUser().getTime());
                            editor.putString(USER_INFO_MOBILE, UserModel.getUser().getMobile());
                            editor.putString(USER_ID, UserModel.getUser().getId());
                            editor.putString(USER_WEIXIN_APPID,
                                    UserModel.getUser().getWeixin_appid());
                            editor.putString(USER_WEIXIN_DOMAIN,
                                    UserModel.getUser().getWeixin_domain());
                            editor.putString(USER_ICON, UserModel.getUser().getIcon());
                            editor.putString(USER_INFO_MOBILE, UserModel.getUser().getMobile());
                            editor.commit();

                            UserModel.getUser().getWeixin_domain();
                            Logger.d("domain",UserModel.getUser().getWeixin_domain());
                            Constants.isUserLogined=true;
                            // Passes the host's OnLoginListener to the user-info request, which
                            // the third-party path does not do.
                            UserModel.getUser().HttpUserInfo(mContext,
                                    UserModel.getUser().getToken(), mLoginListener);
                        } else {
                            // Shows the server's "msg" text. If that key is missing, getString
                            // throws JSONException and no toast appears.
                            Toast.makeText(mContext, object.getString("msg"),
                                Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override public void onFailure(Throwable error, String content) {
                    // Every failure shows the timeout message, whatever the error was.
                    super.onFailure(error, content);
                    mContext.showToast(
                        getString(com.qualelia.app.R.string.errcode_network_timeout_exception));
                    mContext.dissmissProgressDialog();
                }
            });
    }
}
