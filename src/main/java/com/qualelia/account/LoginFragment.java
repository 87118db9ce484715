/*
 * Login screen supporting phone-and-password login and QQ, Weibo and WeChat sign-in through the
 * Umeng share SDK. Password login validates the two fields in startLogin, then httpLoginRequest
 * calls the server, and on status 1 it stores the parsed user in the app-wide preferences mSP and
 * fetches user details. Third-party login goes from authorize to umAuthListener, which runs only
 * when no stored token can be reused, and then to umDataListener. umDataListener passes the
 * platform identity to startThirdLogin, which posts it to the server and either stores the user or
 * opens BindTelphoneActivity for status 100. Results of started screens come back through
 * onActivityResult, which forwards them to UMShareAPI, and status toasts are shown through
 * mHandler.
 */
package com.qualelia.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.qualelia.widget.BaseDialog;
import com.qualelia.widget.TipDialog;
import com.dalrozo.vj.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页
 *
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {

	private static final String TAGS = "登录";
    /**
     * Page name reported to MobclickAgent in onResume and onPause.
     */
    private static final String TAG = "Login";

	/**
	 * Handler message codes. Of these, only LOGIN_SUCCESS and LOGIN_FAILED are sent anywhere in
	 * this class, and both come from startThirdLogin.
	 */
	private static final int MSG_USERID_FOUND = 1;
	private static final int MSG_LOGIN = 2;
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR = 4;
	private static final int MSG_AUTH_COMPLETE = 5;
	protected static final int LOGIN_SUCCESS = 110;
    protected static final int LOGIN_FAILED = 111;
    protected static final int LOGIN_CANCEL = 112;
	private static final String LogInJson = "loginInfo";
	public static final String LOGIN_TOKEN = "token";

	private AccountActivity mActivity;
	@BindView(R.id.back)
	ImageView mBack;
	@BindView(com.qualelia.app.R.id.nav_title)
	TextView mTitle;
	@BindView(com.qualelia.app.R.id.user_telphone)
	EditText mEditTelphone;
	@BindView(com.qualelia.app.R.id.user_pwd)
	EditText mEditPwd;
	@BindView(com.qualelia.app.R.id.btn_login)
	Button mBtnLogin;
	@BindView(com.qualelia.app.R.id.btn_regist)
	TextView mBtnRegist;
	@BindView(com.qualelia.app.R.id.btn_forget_pwd)
	TextView mBtnForget;
	@BindView(com.qualelia.app.R.id.iv_oauth_qq)
	ImageView mLoginQQ;
	@BindView(com.qualelia.app.R.id.iv_oauth_weibo)
	ImageView mLoginWeibo;
	@BindView(com.qualelia.app.R.id.iv_oauth_weixin)
	ImageView mLoginWeixin;

	/**
	 * App-wide preferences from MainApp, which hold the logged-in user's token, id, icon and
	 * related keys written after a successful login.
	 */
	private SharedPreferences mSP;

	/**
	 * Keys in mPreference (the "access_token" file) under which umAuthListener stores each
	 * platform's OAuth token and from which authorize reads it back.
	 */
	private static final String ACCESS_TOKEN_SINA = "access_token_sina";
	private static final String ACCESS_TOKEN_QQ = "access_token_qq";
	private static final String ACCESS_TOKEN_WEIXIN = "access_token_weixin";
	/**
	 * Keys looked up in the maps the Umeng callbacks deliver. All three platforms use
	 * "access_token" for the token, while the id key is "uid" for Weibo and "openid" for QQ and
	 * WeChat.
	 */
	private static final String AUTH_TOKEN_SINA = "access_token";
	private static final String AUTH_UID_SINA = "uid";
	private static final String AUTH_USERNAME_SINA = "screen_name";
	private static final String AUTH_TOKEN_QQ = "access_token";
	private static final String AUTH_UID_QQ = "openid";
	private static final String AUTH_USERNAME_QQ = "screen_name";
	private static final String AUTH_HEAD_IMAGE_QQ = "profile_image_url";
	private static final String AUTH_HEAD_IMAGE_WEIXIN = "headimgurl";
	private static final String AUTH_TOKEN_WEIXIN = "access_token";
	private static final String AUTH_USERNAME_WEIXIN = "nickname";
	private static final String AUTH_UID_WEIXIN = "openid";
	/**
	 * Shared by authorize, umAuthListener and umDataListener: authorize loads the stored token for
	 * the chosen platform here, and the Weibo path sends this value to startThirdLogin as the
	 * token.
	 */
	protected String access_token;
	protected String openId;
	private SharedPreferences mPreference;
	/**
	 * Per-platform tokens, filled either from mPreference in authorize or from a fresh OAuth
	 * result. The QQ and WeChat paths of umDataListener send these rather than access_token.
	 */
	protected String qqAccess_token;
	protected String weixinAccess_token;
	protected String WeixinopenId;
	protected String Weixinnickname;
	protected String WeixinheadUrl;
	protected String nickname;
	protected String headUrl;
	/**
	 * Obtained in inflaterView; authorize and onActivityResult call through it.
	 */
	private UMShareAPI mShareAPI = null;

	protected String QQopenId;
	protected String QQnickname;
	protected String QQheadUrl;
	/**
	 * Compared with LOGIN_FROM_PROFIT in findViewById: the initial value 1 keeps the back arrow
	 * visible, while 2 hides it.
	 */
	private int loginType = 1;
	/**
	 * Holds the instance most recently created by getInstance.
	 */
	private static UserLoginFragment mInstance;
	public static int LOGIN_FROM_PROFIT = 2;

	/**
	 * 创建登录页实例
	 */
	public static UserLoginFragment getInstance(int type) {

		// Each call replaces mInstance with a new fragment. The type value travels in the
		// arguments Bundle under the key "type".
		mInstance = new UserLoginFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		mInstance.setArguments(bundle);
		return mInstance;
	}

	@Override
	public View inflaterView(LayoutInflater inflater) {
		View view = inflater.inflate(com.qualelia.app.R.layout.fragment_user_login, null);
		// Fills the @BindView fields from this view; findViewById uses them, so they stay null
		// until this runs.
		ButterKnife.bind(this, view);
		// The "access_token" file holds the per-platform tokens. It is separate
		// from the app-wide mSP.
		mPreference = mContext.getSharedPreferences("access_token", Context.MODE_PRIVATE);
		mSP = MainApp.getSharedPreferences();
        mShareAPI = UMShareAPI.get(getActivity());
		return view;
	}

	@Override
	public void findViewById(View view) {

		// For example, with loginType 2 the back arrow is gone, so URI_BACK can't be sent from it.
		if (loginType == LOGIN_FROM_PROFIT) {
			mBack.setVisibility(View.GONE);
		} else {
			mBack.setVisibility(View.VISIBLE);
		}
		mTitle.setText(getString(com.qualelia.app.R.string.app_title_login));
		mBack.setOnClickListener(this);
		mLoginQQ.setOnClickListener(this);
		mLoginWeibo.setOnClickListener(this);
		mLoginWeixin.setOnClickListener(this);
		mBtnForget.setOnClickListener(this);
		mBtnLogin.setOnClickListener(this);
		mBtnRegist.setOnClickListener(this);

	}

	@Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause bracket each visible period of the page for
        // analytics.
        MobclickAgent.onPageStart(TAG);
    }

	@Override
	public void onClick(View v) {

		// Password login is handled inside this class. Register, forgot-password and back are
		// passed to mActionListener as ConstantURI codes, and the three logo images start
		// third-party authorization.
		switch (v.getId()) {
		case com.qualelia.app.R.id.btn_login:
			startLogin();
			break;

		case com.qualelia.app.R.id.btn_regist:
			mActionListener.onActionListener(ConstantURI.URI_REGIST);
			break;

		case com.qualelia.app.R.id.btn_forget_pwd:

			mActionListener.onActionListener(ConstantURI.URI_FORGET_PWD);
			break;

		case com.qualelia.app.R.id.iv_oauth_qq:
			authorize(SHARE_MEDIA.QQ);
			break;

		case com.qualelia.app.R.id.iv_oauth_weibo:

			authorize(SHARE_MEDIA.SINA);
			break;

		case com.qualelia.app.R.id.iv_oauth_weixin:

			authorize(SHARE_MEDIA.WEIXIN);
			break;

		// Uses the same R class as mBack's @BindView, not com.qualelia.app.R like the other
		// ids.
		case R.id.back:
			mActionListener.onActionListener(ConstantURI.URI_BACK);
			break;
		default:
			break;
		}

	}
	private void authorize(SHARE_MEDIA share_media) {
	    // An earlier authorization is reused only when the SDK still reports it and a token was
	    // saved for that platform; otherwise the full OAuth flow runs. For example, a QQ click
	    // with no saved token gets "" from getString, so doOauthVerify is called.
	    boolean isAuth = mShareAPI.isAuthorize(getActivity(), share_media);
	    if (share_media.equals(SHARE_MEDIA.SINA)) {
			access_token = mPreference.getString(ACCESS_TOKEN_SINA,"");
		}else if (share_media.equals(SHARE_MEDIA.QQ)) {
			// The chained assignment puts the stored QQ or WeChat token both in the generic
			// access_token and in the per-platform field that umDataListener sends.
			access_token = qqAccess_token = mPreference.getString(ACCESS_TOKEN_QQ,"");
		}else if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
			access_token = weixinAccess_token = mPreference.getString(ACCESS_TOKEN_WEIXIN,"");
		}
        if(isAuth && !TextUtils.isEmpty(access_token)){
        	 mShareAPI.getPlatformInfo(getActivity(), share_media, umDataListener);
        }else{
        	mShareAPI.doOauthVerify(getActivity(), share_media, umAuthListener);
        }
    }
	/**
	 * Handles the result of doOauthVerify. On success it stores the token and then calls into
	 * umDataListener, so the server login waits until the platform profile arrives.
	 */
	private UMAuthListener umAuthListener  = new UMAuthListener() {
		
		@Override
		public void onStart(SHARE_MEDIA platform) {
			//授权开始的回调
		}
		
		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Toast.makeText(getActivity(), "授权失败", Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			//授权成功的回调，保存各平台的access_token
			SharedPreferences.Editor edit = mPreference.edit();
			if (platform.equals(SHARE_MEDIA.SINA)) {
				access_token = data.get("access_token");
				edit.putString(ACCESS_TOKEN_SINA, access_token);
		        // commit writes synchronously, so the token is saved before the profile request
		        // starts.
		        edit.commit();
				Logger.d("sinaData", data.keySet().toString());
			}else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
				weixinAccess_token = data.get("access_token");
				edit.putString(ACCESS_TOKEN_WEIXIN, weixinAccess_token);
		        edit.commit();
				Logger.d("weixinData", data.keySet().toString());
			}else if (platform.equals(SHARE_MEDIA.QQ)) {
				qqAccess_token = data.get("access_token");
				edit.putString(ACCESS_TOKEN_QQ, qqAccess_token);
		        edit.commit();
				Logger.d("qqdata", data.keySet().toString());
			}
			//授权成功后获取用户信息
			mShareAPI.getPlatformInfo(getActivity(), platform, umDataListener);
		}
		
		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			//授权取消的回调
			Toast.makeText(getActivity(), "取消授权"+action, Toast.LENGTH_SHORT).show();
		}
	};
	
	/**
	 * Receives the platform profile and maps each platform to the loginFrom code sent to the
	 * server: QQ 1, WeChat 2, Weibo 3.
	 */
	private UMAuthListener umDataListener = new UMAuthListener() {
		
		@Override
		public void onStart(SHARE_MEDIA platform) {
			
		}
		
		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Toast.makeText(getActivity(), "授权失败", Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			//授权获取用户信息的完成回调
			if (platform.equals(SHARE_MEDIA.SINA)) {
				Logger.d("sinaData", data.keySet().toString());
				headUrl = data.get(AUTH_HEAD_IMAGE_WEIXIN);
				openId = data.get(AUTH_UID_SINA);
				nickname = data.get(AUTH_USERNAME_SINA);
				// Weibo sends access_token, which is set either by authorize or by the Weibo
				// branch of umAuthListener.
				startThirdLogin(3, openId, access_token, nickname, headUrl);
			}else if (platform.equals(SHARE_MEDIA.WEIXIN)) {
				WeixinheadUrl = data.get(AUTH_HEAD_IMAGE_WEIXIN);
				Weixinnickname = data.get(AUTH_USERNAME_WEIXIN);
				WeixinopenId = data.get(AUTH_UID_WEIXIN);
				Logger.d("weixinData", data.keySet().toString());
				// weixinAccess_token comes either from authorize() (the stored token) or from
				// umAuthListener.onComplete.
				startThirdLogin(2, WeixinopenId, weixinAccess_token, Weixinnickname, WeixinheadUrl);
			}else if (platform.equals(SHARE_MEDIA.QQ)) {
				QQopenId = data.get(AUTH_UID_QQ);
				QQnickname = data.get(AUTH_USERNAME_QQ);
				QQheadUrl = data.get(AUTH_HEAD_IMAGE_QQ);
				Logger.d("qqdata", data.keySet().toString());
                // qqAccess_token is set either by authorize from mPreference or by
                // umAuthListener.onComplete.
                startThirdLogin(1, QQopenId, qqAccess_token, QQnickname, QQheadUrl);
			}
		}
		
		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(getActivity(), "取消授权"+action, Toast.LENGTH_SHORT).show();
		}
	};
	
    /**
     * Key names in mSP for the logged-in user's data. USER_TOKEN has the same value "token" as
     * LOGIN_TOKEN, so both name one key.
     */
    public static final String USER_ID = "USER_ID";
    public static final String USER_INFO_NAME = "USER_INFO_NAME";
    public static final String USER_INFO_SEX = "USER_INFO_SEX";
    public static final String USER_INFO_MONEY = "USER_INFO_MONEY";
    public static final String USER_INFO_MOBILE = "USER_INFO_MOBILE";
    public final static String USER_TOKEN = "token";
    public static final String USER_WEIXIN_APPID = "USER_WEIXIN_ID";
    public static final String USER_WEIXIN_DOMAIN = "USER_WEIXIN_DOMAIN";
    public static final String USER_ICON = "USER_ICON";
    public static final String USER_NICKNAME = "USER_NICKNAME";
    public static final String USER_LOGIN_FROM = "USER_LOGIN_FROM";

	/*
	 * 第三方登录后通知服务器，取得用户信息
	 */
    private void startThirdLogin(final int loginFrom, final String openId, final String accessToken,
			final String nickName, final String userIcon) {
        // loginfrom is the numeric code sent as text, for example "1" for QQ, alongside the OAuth
        // token, openid, nickname and avatar URL.
        RequestParams params = new RequestParams();
        params.put("loginfrom", String.valueOf(loginFrom));
        params.put("token", accessToken);
        params.put("openid", openId);
        params.put("nickname", nickName);
        params.put("figureurl", userIcon);

        // A reply with status 1 logs the user in, and status 100 opens the phone-binding screen.
        // Any other status changes nothing on this page.
        RequestClient.post("OauthLoginFirst",params,new AsyncHttpResponseHandler(){
        	@Override
        	public void onStart() {
        		super.onStart();
        	}
        	
        	@Override
        	public void onFailure(Throwable error) {
        		// Failure is reported through mHandler as LOGIN_FAILED with the Throwable, whose
        		// toString becomes part of the toast.
        		mContext.dissmissProgressDialog();
                Message message = new Message();
                message.what = LOGIN_FAILED;
                message.obj = error;
                mHandler.sendMessage(message);
        		super.onFailure(error);
        	}
        	
        	@Override
        	public void onSuccess(String content) {
        		super.onSuccess(content);
        		try {
  					JSONObject jsonObject = new JSONObject(content);
  					// getInt throws JSONException when status is absent or not numeric. That lands
  					// in the catch below, which reports LOGIN_FAILED.
  					final int status = jsonObject.getInt("status");
  					if(status==1){
                        // The success message is posted before the user data is parsed and stored.
                        mHandler.sendEmptyMessage(LOGIN_SUCCESS);
                        UserModel.getUser();
                        LoginParse parse = new LoginParse();
                        // The values written to mSP below are read from UserModel.getUser() after
                        // this parse; only openId comes from the method argument instead.
                        parse.parseJSON(content);
                        
                        SharedPreferences.Editor editor = mSP.edit();
                        editor.putString(USER_TOKEN, UserModel.getUser().getToken());
                        editor.putString(USER_ID, UserModel.getUser().getId());
                        editor.putString(USER_WEIXIN_APPID, UserModel.getUser().getWeixin_appid());
                        editor.putString(USER_WEIXIN_DOMAIN, UserModel.getUser().getWeixin_domain());
                        editor.putString(USER_ICON, UserModel.getUser().getIcon());
                        editor.putString("openId", openId);
                        editor.putString(USER_NICKNAME, UserModel.getUser().getNickname());
                        editor.putString(USER_LOGIN_FROM, UserModel.getUser().getLoginfrom());
                        editor.commit();
                        // Requests the full profile with the token just stored.
                        UserModel.getUser().HttpUserInfo(mContext, UserModel.getUser().getToken());
  					}else if(jsonObject.getString("status").equals("100")){
  						// Reached for status 100 whether the server sends it as a number or as a
  						// string, since getString converts numbers to text. The activity check
  						// covers a fragment that was detached before the reply arrived.
  						if(getActivity()==null){
  							return;
  						}
  						Intent intent = new Intent(getActivity(),BindTelphoneActivity.class);
  						mSP.edit().putString(USER_TOKEN, UserModel.getUser().getToken());
  						// The extras carry the same five values that were sent to OauthLoginFirst.
  						intent.putExtra("token", accessToken);
  						intent.putExtra("loginFrom", String.valueOf(loginFrom));
  						intent.putExtra("openId", openId);
  						intent.putExtra("figureurl", userIcon);
  						intent.putExtra("nickname", nickName);
  				        UserModel.getUser().setToken(accessToken);
  				        // Started from the activity with request code 100, which onActivityResult
  				        // checks together with result code 101.
  				        getActivity().startActivityForResult(intent, 100);
  					}
  				} catch (JSONException e) {
  					Message message = new Message();
                    message.what = LOGIN_FAILED;
                    message.obj = e;
                    mHandler.sendMessage(message);
  					e.printStackTrace();
  				}
        	}
        });
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is passed to the Umeng SDK, which relies on it to finish its own
		// authorization screens.
		mShareAPI.onActivityResult(requestCode, resultCode, data);
		// 绑定手机号返回后刷新用户信息
		if ((requestCode == 100) && (resultCode == 101)) {
			 // Uses mContext.token here, not a value read from mSP.
			 UserModel.getUser().HttpUserInfo(mContext, mContext.token);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
    /*
     * 开始登录
     */
    private void startLogin() {
        // Checks run in order and stop at the first failure, focusing the bad field and showing a
        // dialog. For example, an empty phone number shows the not-null message, and the password
        // is not examined.
        String telphone = mEditTelphone.getText().toString();
        String password = mEditPwd.getText().toString();
        // Phone length is checked before the pattern, so a number of the wrong length gets the
        // length message even if it also breaks the pattern. The password bounds are inclusive, so
        // a length equal to PASSWORD_MIN_LENGTH or PASSWORD_MAX_LENGTH passes.
        if (TextUtils.isEmpty(telphone.toString())) {
        	mEditTelphone.requestFocus();
        	mContext.showDialog(getString(com.qualelia.app.R.string.cinema_login_username_is_not_null));

        	return;
        }
        else if (telphone.length() != Constants.MOBILE_LEN) {
        	mEditTelphone.requestFocus();
        	mContext.showDialog(getString(com.qualelia.app.R.string.cinema_login_mob_error));

        	return;
        }else if (!StringUtils.pattern(Constants.MOBLIE_PHONE_PATTERN, telphone)) {
        	mEditTelphone.requestFocus();
        	mContext.showDialog(getString(com.qualelia.app.R.string.cinema_login_phone_pattern_is_error));
        	return;
        }

        else if (TextUtils.isEmpty(password.toString())) {
        	mEditPwd.requestFocus();
        	mContext.showDialog(getString(com.qualelia.app.R.string.cinema_login_password_is_not_null));

        	return;
        }
        else if ((password.length() < Constants.PASSWORD_MIN_LENGTH) || (password.length() > Constants.PASSWORD_MAX_LENGTH)) {
        	mEditPwd.requestFocus();
        	mContext.showDialog(getString(com.qualelia.app.R.string.cinema_login_password_error));

        	return;
        }

        httpLoginRequest(telphone, password);
    }


    /*
     * 处理登录结果
     */
    private void httpLoginRequest(String telphone,String password) {
    	// Sends do=Login with the mobile number and password through AppRestClient. The progress
    	// dialog shown below is dismissed in both onSuccess and onFailure.
    	RequestParams params = new RequestParams();
        params.put("do", "Login");
        params.put("mobile", telphone);
        params.put("password", password);

        mContext.showProgressDialog();
        AppRestClient.execut(params, getActivity(),"HttpRequestGet", new AsyncHttpResponseHandler() {

              @Override
              public void onSuccess(String content) {
                     super.onSuccess(content);
                     Logger.d("login", content.toString());
                     mContext.dissmissProgressDialog();
  				try {
  					JSONObject jsonObject = new JSONObject(content);
  					final int status = jsonObject.getInt("status");
  					// Status 1 stores the parsed user in mSP and requests user details; other
  					// statuses show the server's msg text.
  					if(status==1){
                         LoginParse parse = new LoginParse();
                         parse.parseJSON(content);
                         
                         SharedPreferences.Editor editor = mSP.edit();
                         editor.putString(USER_TOKEN, UserModel.getUser().getToken());
                         editor.putString(USER_INFO_MOBILE, UserModel.getUser().getMobile());
                         editor.putString(USER_ID, UserModel.getUser().getId());
                         editor.putString(USER_WEIXIN_APPID, UserModel.getUser().getWeixin_appid());
                         editor.putString(USER_WEIXIN_DOMAIN, UserModel.getUser().getWeixin_domain());
                         editor.putString(USER_ICON, UserModel.getUser().getIcon());
                         editor.putString(USER_INFO_MOBILE, UserModel.getUser().getMobile());
                         editor.commit();

                         String weixinDomain = UserModel.getUser().getWeixin_domain();
                         Logger.d("domain", weixinDomain);
                         //登录成功以后。去获取用户详情
                         UserModel.getUser().HttpUserInfo(mContext, UserModel.getUser().getToken());
  					}else{
  				        // If msg is missing, getString throws and the catch only prints the stack
  				        // trace, so no message appears.
  				        Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
  					}
  				} catch (JSONException e) {
  					e.printStackTrace();
  				}
              }

              @Override
              public void onFailure(Throwable error, String content) {
                     super.onFailure(error, content);
                     mContext.dissmissProgressDialog();
              }

        });
	}

	/**
	 * Created without a Looper, so it dispatches on the thread that constructs the fragment. The
	 * request callbacks post here to show their toasts.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(final android.os.Message msg) {
			switch (msg.what) {
			case MSG_USERID_FOUND:
				break;
			case MSG_LOGIN:

				break;

			case MSG_AUTH_CANCEL:

				break;
			case MSG_AUTH_ERROR:
				Toast.makeText(getActivity(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
			case MSG_AUTH_COMPLETE:

				Toast.makeText(getActivity(), "授权成功!", Toast.LENGTH_SHORT).show();
				
				break;
			case LOGIN_SUCCESS:
                Toast.makeText(getActivity(), "登陆成功!", Toast.LENGTH_SHORT).show();
                break;
            case LOGIN_FAILED:
                // obj carries the Throwable from a failed request or a JSONException, and its text
                // is appended to the toast when present.
                if (null != msg.obj) {
                    Toast.makeText(getActivity(), "登陆失败!" + msg.obj.toString(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "登陆失败!", Toast.LENGTH_SHORT).show();
                }
                break;
            case LOGIN_CANCEL:
                Toast.makeText(getActivity(), "取消登录!", Toast.LENGTH_SHORT).show();
                break;
			default:
				break;
			}
		};
	};

	@Override
	public void onStop() {
		// Dismisses any progress dialog left by an unfinished request when the page stops.
		mContext.dissmissProgressDialog();
		super.onStop();
	}

	/**
	 * Builds a tip dialog with a title and one OK button whose listener does nothing itself.
	 */
	private void showDialog(String msg){

        new TipDialog.Builder(getActivity()).setContent(msg)
                .setTitle(com.qualelia.app.R.string.dialog_title_tip)
                .setPositiveBtn(com.qualelia.app.R.string.dialog_ok,
                        new BaseDialog.BaseDialogClickListener.OnActiconListener() {

                    @Override
                    public void onClick(String tag, String values) {
                    }
                }).build().show();
	}

	/**
	 * Plain holder of four string properties with getters and setters.
	 */
	static class UserInfo {

		private String accessToken;
		private String userId;
		private String userIcon;
		private String gender;

		public UserInfo() {
			super();
		}

		public String getAccessToken() {
			return accessToken;
		}

		public void setAccessToken(String accessToken) {
			this.accessToken = accessToken;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getGender() {
			return gender;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public String getUserIcon() {
			return userIcon;
		}

		public void setUserIcon(String userIcon) {
			this.userIcon = userIcon;
		}

	}
}
