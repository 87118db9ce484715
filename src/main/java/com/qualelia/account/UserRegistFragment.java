/*
 * Drives the phone registration screen: it sends an SMS code and then submits the registration. On
 * create it fetches a server config that chooses between a Geetest captcha check and an SMS
 * request signed with a server-supplied sms_key. The code button runs onCode, which validates the
 * number and shows a progress dialog. On the captcha path it then calls getGeetest, opens
 * openGtTest and forwards the dialog's result to sendCode; otherwise it calls sendCode directly.
 * The confirm button runs validate and then HttpRegister, which posts through HttpRequest and on
 * success stores the session in SharedPreferences. The callbacks share isClickable, useGeetest,
 * smsSignStr and progressDialog.
 */
package com.qualelia.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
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
import com.qualelia.constant.Constants;
import com.qualelia.geetest.GtDialog;
import com.qualelia.network.AppRestClient;
import com.qualelia.parse.LoginParse;
import com.qualelia.util.ConstantURI;
import com.qualelia.util.StringUtils;
import com.qualelia.widget.CountDownButton;
import com.qualelia.widget.ProgressiveDialog;
import com.dalrozo.vj.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRegistFragment extends BaseFragment implements View.OnClickListener {
  protected static final String TAG = "UserRegistFragment";
  /**
   * These fields are filled by ButterKnife.bind in inflaterView and stay null until then.
   */
  @BindView(com.qualelia.app.R.id.user_telphone) EditText mEditTelphone;
  @BindView(R.id.back) ImageView mBack;
  @BindView(com.qualelia.app.R.id.user_pwd) EditText mEditPwd;
  @BindView(com.qualelia.app.R.id.user_code) EditText mEditCode;
  @BindView(com.qualelia.app.R.id.user_invite_code) EditText mEditInviteCode;
  @BindView(com.qualelia.app.R.id.nav_title) TextView mNavTitle;
  @BindView(com.qualelia.app.R.id.btn_count_down) CountDownButton mBtnSendCode;
  @BindView(com.qualelia.app.R.id.btn_confirm) Button mBtnConfirm;

  private SharedPreferences mSP;
  /**
   * Each getInstance call overwrites this, so it refers only to the most recently created
   * fragment.
   */
  private static UserRegistFragment mInstance = null;
  /**
   * Shown by onCode. On the signed path it is dismissed right after sendCode; on the captcha path
   * it is dismissed by the getGeetest callbacks and by gtCallReady.
   */
  private ProgressDialog progressDialog;

  /**
   * Blocks repeat taps on the send-code button. It is cleared when a tap is accepted and set back
   * on every validation failure, offline exit and server reply, so a new request waits until the
   * previous one answers.
   */
  private boolean isClickable = true;
  /**
   * Starts as true, so the captcha path is used until getRegCodeConfig answers. The config reply
   * may switch it off and supply smsSignStr.
   */
  private boolean useGeetest = true;
  /**
   * The sms_key from the config reply. sendCode puts it in front of the mobile number and hashes
   * the result to form sms_sign.
   */
  private String smsSignStr = "";
  //MD5加密要用到的两个方法
  private final static  char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8','9', 'A', 'B', 'C', 'D', 'E', 'F'};
  /**
   * Turns each byte into two uppercase hex digits, high nibble first, so the output is twice the
   * input length. Masking before the shift keeps negative bytes in range: byte -1 (0xFF) gives
   * 0xF0>>>4 = 15 and 0xF = 15, that is "FF", and 0x3A gives "3A".
   */
  public static String toHexString(byte[] b) {
    StringBuilder sb = new StringBuilder(b.length * 2);
    for (int i = 0; i < b.length; i++) {
      sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
      sb.append(HEX_DIGITS[b[i] & 0xf]);
    }
    return sb.toString();
  }

  //实现md5的方法
  public String md5(String text) {
    try {
      // The digest is 16 bytes, so the result has 32 hex characters. The text is encoded with the
      // platform default charset before hashing.
      MessageDigest msgDigest = MessageDigest.getInstance("MD5");
      msgDigest.update(text.getBytes());
      byte[] byteBuffer = msgDigest.digest();
      return toHexString(byteBuffer);
    } catch (NoSuchAlgorithmException e1) {
      e1.printStackTrace();
    }
    // Reached only when MD5 is unavailable; sendCode then sends this empty result as sms_sign.
    return "";
  }

  public static BaseFragment getInstance() {
    mInstance = new UserRegistFragment();
    return mInstance;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mSP = MainApp.getSharedPreferences();
    // The config request starts before the view exists, so its reply can arrive before the user
    // taps send. It is asynchronous, and nothing waits for it.
    getRegCodeConfig(getActivity());
  }

  @Override public View inflaterView(LayoutInflater layoutInflater) {
    View v = layoutInflater.inflate(com.qualelia.app.R.layout.fragment_user_regist, null);
    // Binds the @BindView fields to this layout; the listeners set in findViewById use those
    // fields.
    ButterKnife.bind(this, v);
    return v;
  }

  @Override public void findViewById(View view) {
    mBack.setOnClickListener(this);
    mNavTitle.setText(getString(com.qualelia.app.R.string.app_title_regist));
    mBtnConfirm.setOnClickListener(this);
    mBtnSendCode.setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    int id = v.getId();
    // Back is tested before the switch. It returns at once after forwarding URI_BACK to the host's
    // action listener.
    if (id == R.id.back) {
      mActionListener.onActionListener(ConstantURI.URI_BACK);
      return;
    }
    switch (id) {
      case com.qualelia.app.R.id.btn_count_down:
        // Only the first tap starts a request; later taps are ignored until isClickable is
        // restored.
        if (isClickable) {
          isClickable = false;
          onCode();
        }
        break;
      case com.qualelia.app.R.id.btn_confirm:
        validate(mEditTelphone.getText().toString(), mEditPwd.getText().toString(),
            mEditCode.getText().toString());
        break;
    }
  }

  private void validate(String mobile, String password, String code) {
    // Checks run in order and stop at the first failure, which focuses the bad field and shows its
    // message; the mobile checks match those in onCode. The request is sent only when the number
    // has MOBILE_LEN characters and matches MOBLIE_PHONE_PATTERN, and the code is non-empty with
    // AUTHCODE_LEN characters. The password and invite code are sent as typed.
    if (TextUtils.isEmpty(mobile)) {
      mEditTelphone.requestFocus();
      ProgressiveDialog.showDialog(getString(com.qualelia.app.R.string.cinema_login_username_is_not_null),
          mContext);
    } else if (mobile.length() != Constants.MOBILE_LEN) {
      mEditTelphone.requestFocus();
      ProgressiveDialog.showDialog(getString(com.qualelia.app.R.string.cinema_login_mob_error), mContext);
    } else if (!StringUtils.pattern(Constants.MOBLIE_PHONE_PATTERN, mobile)) {
      mEditTelphone.requestFocus();
      ProgressiveDialog.showDialog(getString(com.qualelia.app.R.string.cinema_login_phone_pattern_is_error),
          mContext);
    } else if (TextUtils.isEmpty(code)) {
      mEditCode.requestFocus();
      mContext.showDialog(getString(com.qualelia.app.R.string.cinema_find_verify_code_cant_null));
    } else if (code.length() != Constants.AUTHCODE_LEN) {
      mEditCode.requestFocus();
      mContext.showDialog(getString(com.qualelia.app.R.string.cinema_register_authcode_error));
    } else {
      HttpRegister(mobile, code, password, mEditInviteCode.getText().toString());
    }
  }

  public void getRegCodeConfig(Context context){
    //验证码发送的填写配置信息
    RequestParams params = new RequestParams();
    params.put("do","extConfig");
    AppRestClient.execut(params, context, "HttpRequestGet", new AsyncHttpResponseHandler() {
      @Override public void onSuccess(String content) {
        super.onSuccess(content);
        try {
          JSONObject json = new JSONObject(content);
          // Only status 1 carries data; any other status shows the server's msg. A use_geetest
          // value of 1 keeps the captcha path. Any other value sets useGeetest to false before
          // sms_key is read, and a JSON error from that read is only printed.
          if (json.getInt("status") == 1) {
            JSONObject data = json.getJSONObject("data");
            if (data.getInt("use_geetest") == 1) {
              useGeetest = true;
            } else {
              useGeetest = false;
              smsSignStr = data.getString("sms_key");
            }
          } else {
            Toast.makeText(context, json.getString("msg"), Toast.LENGTH_SHORT).show();
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      // On a network failure nothing changes, so useGeetest keeps its current value.
      @Override public void onFailure(Throwable e, String errorResponse) {
        super.onFailure(e, errorResponse);
      }
    });
  }

  private void onCode() {
    // Each early exit in this method sets isClickable back, so the button works again.
    if (!mContext.isNetAvaiable()) {
      isClickable = true;
      mContext.showToast(getString(com.qualelia.app.R.string.errcode_network_unavailable));
      return;
    }
    RequestParams mRequestParams = new RequestParams();
    mRequestParams.put("do", "SetCode");
    String mobile = mEditTelphone.getText().toString();
    if (TextUtils.isEmpty(mobile)) {
      isClickable = true;
      mEditTelphone.requestFocus();
      ProgressiveDialog.showDialog(getString(com.qualelia.app.R.string.cinema_login_username_is_not_null),
          mContext);
    } else if (mobile.length() != Constants.MOBILE_LEN) {
      isClickable = true;
      mEditTelphone.requestFocus();
      ProgressiveDialog.showDialog(getString(com.qualelia.app.R.string.cinema_login_mob_error), mContext);
    } else if (!StringUtils.pattern(Constants.MOBLIE_PHONE_PATTERN, mobile)) {
      isClickable = true;
      mEditTelphone.requestFocus();
      ProgressiveDialog.showDialog(getString(com.qualelia.app.R.string.cinema_login_phone_pattern_is_error),
          mContext);
    } else {
      // The user can cancel this progress dialog. On the captcha path it stays open until
      // getGeetest answers.
      progressDialog = ProgressDialog.show(getActivity(), null, "Loading", true, true);
      if(useGeetest){
        getGeetest(mobile);
      } else {
        // The signed path has no captcha result, so an empty map is passed; sendCode does not read
        // it when useGeetest is false.
        Map<String, String> geetestResult = new HashMap<>();
        sendCode(geetestResult);
        progressDialog.dismiss();
      }
    }
  }

  private void sendCode(Map<String, String> geetestResult){
    if (!mContext.isNetAvaiable()) {
      isClickable = true;
      mContext.showToast(getString(com.qualelia.app.R.string.errcode_network_unavailable));
      return;
    }
    // Starts the button countdown through the handler before the request goes out, so the
    // countdown runs whatever the server answers.
    handler.sendEmptyMessage(0);
    String mobile = mEditTelphone.getText().toString();
    RequestParams params = new RequestParams();
    if (useGeetest) {
      params.put("geetest_challenge", geetestResult.get("geetest_challenge"));
      params.put("geetest_validate", geetestResult.get("geetest_validate"));
      params.put("geetest_seccode", geetestResult.get("geetest_seccode"));
    } else {
      // For example, sms_key "k" and mobile "13800000000" hash "k13800000000", and the
      // 32-character uppercase hex digest is sent.
      params.put("sms_sign", md5(smsSignStr + mobile));
    }
    params.put("mobile",mobile);

    // Both paths call the SetCodeWithGeetest endpoint; only the parameters differ.
    RequestClient.get("SetCodeWithGeetest", params, new AsyncHttpResponseHandler() {
      @Override public void onStart() {
        super.onStart();
      }

      @Override public void onFailure(Throwable e, String errorResponse) {
        isClickable = true;
        super.onFailure(e, errorResponse);
      }

      @Override public void onSuccess(String content) {
        super.onSuccess(content);
        Log.d("UserRegistFragment", content);
        try {
          JSONObject json = new JSONObject(content);
          // Any parseable reply that has status and msg shows msg as a toast and re-enables the
          // button, whatever the status value.
          json.getString("status");
          String mes = json.getString("msg");
          isClickable = true;
          Toast.makeText(mContext, mes, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
          isClickable = true;
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Builds the Regist request from the validated fields and passes it to HttpRequest as type 1.
   * When offline, it returns before any parameters are built.
   */
  private void HttpRegister(String mobile, String code, String password, String invite) {
    if (!mContext.isNetAvaiable()) {
      mContext.showToast(getString(com.qualelia.app.R.string.errcode_network_unavailable));
      return;
    }
    RequestParams mRequestParams = new RequestParams();
    mRequestParams.put("do", "Regist");
    mRequestParams.put("mobile", mobile);
    mRequestParams.put("password", password);
    mRequestParams.put("code", code);
    mRequestParams.put("invitecode", invite);
    HttpRequest(mRequestParams,1);
  }

  /**
   * type selects what a status-1 reply does: 1 stores the session, 2 starts the countdown, and 3
   * shows msg and finishes the activity. In this code only HttpRegister calls it, with type 1. Any
   * other status shows msg, but only while the fragment is attached to an activity.
   */
  private void HttpRequest(RequestParams mRequestParams, final int type) {
    if (!mContext.isNetAvaiable()) {
      mContext.showToast(getString(com.qualelia.app.R.string.errcode_network_unavailable));
      return;
    }
    AppRestClient.execut(mRequestParams, getActivity(), "HttpRequestGet",
        new AsyncHttpResponseHandler() {
          @Override public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
          }

          @Override public void onSuccess(int statusCode, String content) {
            super.onSuccess(statusCode, content);
            try {
              JSONObject json = new JSONObject(content);
              String msg = json.getString("msg");
              if (json.getString("status").equals("1")) {
                if (type == 1) {
                  if (json.getInt("status") == 1) {
                    LoginParse mLoginParse = new LoginParse();
                    // After LoginParse parses the reply, the token, id and Weixin values are read
                    // back from UserModel.getUser(). They are committed synchronously under these
                    // keys, and the user info is then fetched with the same token.
                    mLoginParse.parseJSON(content);
                    SharedPreferences.Editor editor = mSP.edit();
                    editor.putString("token", UserModel.getUser().getToken());
                    editor.putString("user_id", UserModel.getUser().getId());
                    editor.putString("USER_WEIXIN_ID", UserModel.getUser().getWeixin_appid());
                    editor.putString("USER_WEIXIN_DOMAIN", UserModel.getUser().getWeixin_domain());
                    editor.commit();
                    UserModel.getUser().HttpUserInfo(mContext, UserModel.getUser().getToken());
                    return;
                  }
                  if (mContext != null && json != null) {
                    Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
                  }
                } else if (type == 2) {
                  startCountDown();
                } else if (type == 3) {
                  Toast.makeText(mContext,json.getString("msg"),Toast.LENGTH_SHORT).show();
                  getActivity().finish();
                }
              } else if (getActivity() != null && msg != null) {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });
  }

  public void startCountDown() {
    mBtnSendCode.startCountDown();
  }

  /**
   * Message 0, posted by sendCode, starts the countdown on the looper of the thread that created
   * this Handler. Other messages are ignored.
   */
  private Handler handler = new Handler() {
    @Override public void handleMessage(Message msg) {
      switch (msg.what) {
        case 0:
          startCountDown();
          break;
      }
    }
  };

  /**
   * Asks the server for the captcha's gt and challenge for this mobile number. Either outcome
   * dismisses the progress dialog and re-enables the button. Only success equal to 1 opens the
   * dialog, and a malformed reply is dropped without a message.
   */
  private void getGeetest(String mobile){
    RequestParams params = new RequestParams();
    params.put("mobile",mobile);
    RequestClient.get("getGeeTestStr",params, new AsyncHttpResponseHandler() {
      @Override public void onStart() {
        super.onStart();
      }

      @Override public void onFailure(Throwable e, String errorResponse) {
        isClickable = true;
        progressDialog.dismiss();
        super.onFailure(e, errorResponse);
      }

      @Override public void onSuccess(String content) {
        super.onSuccess(content);
        isClickable = true;
        progressDialog.dismiss();
        Log.d("UserRegistFragment", content);
        try {
          JSONObject json = new JSONObject(content);
          int success = json.getInt("success");
          String gt = json.getString("gt");
          String challenge = json.getString("challenge");
          if(success == 1){
            openGtTest(getActivity(), gt, challenge, true);
          }
        } catch (JSONException e) {
        }
      }
    });
  }

  /**
   * On a successful result, the dialog's JSON must hold geetest_challenge, geetest_validate and
   * geetest_seccode; these are copied into the map that sendCode reads. A failed result, a cancel
   * or a close does nothing further, so the user must tap send again.
   */
  public void openGtTest(Context context, String gt, String challenge, boolean closeable) {
    GtDialog dialog = new GtDialog(context, gt, challenge, closeable);
    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override public void onCancel(DialogInterface dialog) {

      }
    });

    // 设置回调，可以在回调中进行二次验证
    dialog.setGtListener(new GtDialog.GtListener() {
      @Override public void gtResult(boolean success, String result) {
        if (success) {
          try {
            JSONObject res_json = new JSONObject(result);
            Map<String, String> geetestResult = new HashMap<>();
            geetestResult.put("geetest_challenge",res_json.getString("geetest_challenge"));
            geetestResult.put("geetest_validate",res_json.getString("geetest_validate"));
            geetestResult.put("geetest_seccode",res_json.getString("geetest_seccode"));
            sendCode(geetestResult);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

      }

      @Override public void gtCallReady(Boolean status) {
        // Dismisses the progress dialog when the dialog reports ready, whatever the status.
        progressDialog.dismiss();
        status.booleanValue();
      }

      @Override public void gtCallClose() {

      }
    });

  }
}
