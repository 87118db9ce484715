/*
 * Screen that binds a phone number and password to an account reached through a third-party login,
 * using the token, login source, open id, avatar URL and nickname passed in the launching intent.
 * On create it asks the server whether SMS codes are guarded by a Geetest challenge; the answer
 * sets useGeetest and, when that is off, the sms_key kept in smsSignStr. The send-code button then
 * either runs the Geetest dialog and forwards its three result values to sendCode, or calls
 * sendCode directly with an MD5 sign. The confirm button validates the fields and posts them to
 * OauthLogin; on success the parsed user is stored in shared preferences and a user-info request
 * is started.
 */
package com.qualelia.center;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualelia.account.UserRegistFragment;
import com.qualelia.app.MainApp;
import com.qualelia.app.RequestClient;
import com.qualelia.base.BaseActivity;
import com.qualelia.bean.UserModel;
import com.qualelia.geetest.GtDialog;
import com.qualelia.network.AppRestClient;
import com.qualelia.parse.LoginParse;
import com.qualelia.constant.Constants;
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

public class BindTelphoneActivity extends BaseActivity implements View.OnClickListener {
    protected static final String TAG = "BindTelphoneActivity";

    @BindView(com.qualelia.app.R.id.user_telphone)
    EditText mEditTelphone;
    @BindView(com.qualelia.app.R.id.user_pwd)
    EditText mEditPwd;
    @BindView(com.qualelia.app.R.id.user_code)
    EditText mEditCode;
    @BindView(com.qualelia.app.R.id.nav_title)
    TextView mNavTitle;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(com.qualelia.app.R.id.btn_count_down)
    CountDownButton mBtnSendCode;
    @BindView(com.qualelia.app.R.id.btn_confirm)
    Button mBtnConfirm;

    private static UserRegistFragment mInstance;

    private SharedPreferences mPreference;

    private ProgressDialog progressDialog;

    /**
     * Checked before a send-code request starts; the send-code response handler sets it to true
     * after reading the reply.
     */
    private boolean isClickable = true;
    /**
     * Starts true, so until getRegCodeConfig's reply arrives, or if that request fails, the
     * send-code button takes the Geetest path.
     */
    private boolean useGeetest = true;  //是否开启极验
    /**
     * Filled from the server's sms_key only when Geetest is off; sendCode puts it in front of the
     * mobile number before hashing the result into sms_sign.
     */
    private String smsSignStr = "";     //sign加密串

    /**
     * Created while the activity is constructed on the UI thread, so its messages run on the main
     * looper; message 0 starts the send-code countdown and is sent by sendCode just before its
     * request goes out.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                startCountDown();
            }
        }
    };

    /**
     * Indexed by a 4-bit value from 0 to 15, so the hex output is uppercase.
     */
    private final static char[] HEX_DIGITS = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * 从一个 byte[] 数组中取得相应的 16 进制表示的字符串；
     */
    public static String toHexString(byte[] bytes) {
        // Two characters per byte, high nibble first: byte 0x3C gives '3' then 'C'; a negative
        // byte such as -1 is masked to 0xF0 and 0x0F before indexing, giving "FF" rather than a
        // negative index. An empty array gives an empty string.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            sb.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]); // 取字节中高 4 位的数字转换;
            // >>>
            // 为逻辑右移，将符号位一起右移
            sb.append(HEX_DIGITS[bytes[i] & 0xf]); // 取字节中低 4 位的数字转换
        }
        return sb.toString();
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns the 16-byte digest as
     * 32 uppercase hex characters; if no MD5 provider exists it returns an empty string. sendCode
     * uses it to build sms_sign.
     */
    public String md5(String str) {

        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(str.getBytes());
            return toHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.qualelia.app.R.layout.app_activity_bind_telphone);

        // Must follow setContentView so that every @BindView id is found in the inflated layout.
        ButterKnife.bind(this);

        mPreference = MainApp.getSharedPreferences();

        // The inherited token field and the four values below come from the launching intent and
        // are sent unchanged by bindTelphone; a missing extra stays null.
        token = getIntent().getStringExtra("token");
        loginFrom = getIntent().getStringExtra("loginFrom");
        openId = getIntent().getStringExtra("openId");
        figureUrl = getIntent().getStringExtra("figureurl");
        nickName = getIntent().getStringExtra("nickname");

        initView();
        // Runs asynchronously; a send-code tap that comes before the reply uses the default
        // useGeetest.
        getRegCodeConfig(BindTelphoneActivity.this);
    }

    /**
     * 获取注册短信的配置信息
     * @param context
     */
    public void getRegCodeConfig(final Context context) {
        RequestParams params = new RequestParams();
        params.put("do", "extConfig");
        AppRestClient.execut(params, context, "HttpRequestGet", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // 解析返回值
                try {
                    // Status 1 with use_geetest 1 keeps Geetest on, and any other use_geetest
                    // turns it off and reads sms_key. Any other status shows the server msg as a
                    // toast. Malformed JSON and network failure leave both fields unchanged.
                    JSONObject response = new JSONObject(result);
                    int status = response.getInt("status");
                    if (status == 1) {
                        JSONObject data = response.getJSONObject("data");
                        int use_geetest = data.getInt("use_geetest");
                        if (use_geetest == 1 ) {
                            useGeetest = true;
                        } else {
                            useGeetest = false;
                            smsSignStr = data.getString("sms_key");
                        }
                    } else {
                        Toast.makeText(context, response.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);

            }

        });
    }

    private void initView() {
        mBack.setOnClickListener(this);
        mNavTitle.setText(getString(com.qualelia.app.R.string.app_title_bind_telphone));

        mBtnConfirm.setOnClickListener(this);
        mBtnSendCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back is handled before the switch and returns at once.
        if (v.getId() == R.id.back) {
            finish();
            return;
        }
        switch (v.getId()) {
            case com.qualelia.app.R.id.btn_confirm:
                validate(mEditTelphone.getText().toString(), mEditPwd.getText().toString(),
                        mEditCode.getText().toString());
                break;

            case com.qualelia.app.R.id.btn_count_down:
                // Trimmed here, while sendCode reads the field again without trimming.
                String phoneNum = mEditTelphone.getText().toString().trim();
                if (validateParam(phoneNum)
                        && isClickable) {
                    // On the Geetest path this loading dialog is dismissed by getGeetest's reply
                    // or by gtCallReady; on the SMS path it is dismissed right after sendCode
                    // queues its request.
                    progressDialog = ProgressDialog.show(this, null, "Loading", true, true);
                    if (useGeetest) {
                        getGeetest(phoneNum);
                    } else {
                        // An empty map is enough, because sendCode reads no Geetest values when
                        // useGeetest is false.
                        Map<String, String> params = new HashMap<String, String>();
                        sendCode(params);
                        progressDialog.dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 校验手机号码
     *
     * @param phoneNum
     * @return
     */
    private boolean validateParam(String phoneNum) {
        // Shows a dialog and returns false for an empty or malformed number; only true lets
        // onClick start a code request.
        if (TextUtils.isEmpty(phoneNum)) {
            showDialog(getString(com.qualelia.app.R.string.error_empty_telphone));
            return false;
        } else {
            if (!StringUtils.checkMobileNumber(phoneNum)) {
                showDialog(getString(com.qualelia.app.R.string.error_telphone));
                return false;
            }
        }
        return true;
    }

    private String loginFrom;
    private String openId;
    private String figureUrl;
    private String nickName;

    /*
     * 校验手机号码格式
     */
    private void validatePhoneNumber() {
        RequestParams params = new RequestParams();
        params.put("do", "SetCode");

        // Checks run in order: emptiness, then length against Constants.MOBILE_LEN, then the
        // pattern. The first failure focuses the phone field and shows its message, and a valid
        // number causes nothing further.
        String userName = mEditTelphone.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            mEditTelphone.requestFocus();
            String tips = getString(com.qualelia.app.R.string.cinema_login_username_is_not_null);
            ProgressiveDialog.showDialog(tips, this);
        } else if (userName.length() != Constants.MOBILE_LEN) {
            mEditTelphone.requestFocus();
            String tips = getString(com.qualelia.app.R.string.cinema_login_mob_error);
            ProgressiveDialog.showDialog(tips, this);
        } else if (!StringUtils.pattern(Constants.MOBLIE_PHONE_PATTERN, userName)) {
            mEditTelphone.requestFocus();
            String tips = getString(com.qualelia.app.R.string.cinema_login_phone_pattern_is_error);
            ProgressiveDialog.showDialog(tips, this);
        }
    }

    /**
     * Also reached through handler message 0.
     */
    public void startCountDown() {
        mBtnSendCode.startCountDown();
    }

    /**
     * 获取极验相关数据
     *
     * @param mobile 获取极验参数
     */
    private void getGeetest(String mobile) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        // Asks getGeeTestStr for the gt id and challenge for this mobile. success 1 opens the
        // Geetest dialog over HTTPS; any other value, or JSON that can't be parsed, ends the flow
        // with only the loading dialog dismissed.
        RequestClient.get("getGeeTestStr", params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                progressDialog.dismiss();
                super.onFailure(error, content);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                progressDialog.dismiss();

                Log.d(TAG, content);
                try {
                    JSONObject jObject = new JSONObject(content);

                    int success = jObject.getInt("success");
                    String gt = jObject.getString("gt");
                    String challenge = jObject.getString("challenge");

                    if (success == 1) {
                        openGtTest(BindTelphoneActivity.this, gt, challenge,
                                true);
                    }
                } catch (JSONException e1) {
                }

            }

        });
    }

    private void sendCode(Map<String, String> params) {
        RequestParams requestParams = new RequestParams();
        String mobile = mEditTelphone.getText().toString();
        // Starts the countdown through the handler before the request is sent, so the button
        // counts down even if the request fails; a status 1 reply starts it again.
        handler.sendEmptyMessage(0);
        requestParams.put("mobile", mobile);
        requestParams.put("isChecked", "0");

        // 极验码
        if (useGeetest) {
            // The three values come from gtResult in openGtTest; a missing key gives a null
            // parameter.
            requestParams.put("geetest_challenge", params.get("geetest_challenge"));
            requestParams.put("geetest_validate", params.get("geetest_validate"));
            requestParams.put("geetest_seccode", params.get("geetest_seccode"));
        } else {
            // sms验证码
            requestParams.put("sms_sign", md5(smsSignStr + mobile));
        }

        // Both paths call SetCodeWithGeetest. When the reply parses, its msg is toasted and
        // isClickable is reset; a JSON error skips both.
        RequestClient.get("SetCodeWithGeetest", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                Log.d(TAG, content);
                try {
                    JSONObject jObject = new JSONObject(content);

                    String status = jObject.getString("status");
                    if (status.equals("1")) {
                        mBtnSendCode.startCountDown();
                    }

                    String msg = jObject.getString("msg");
                    showToast(msg);
                    isClickable = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 检查输入数据合法性
     *
     * @param telphone
     * @param password
     * @param code
     */
    private void validate(String telphone, String password, String code) {
        // Checks run in order: phone present, phone format, code present, password present, then
        // password length within PASSWORD_MIN_LENGTH to PASSWORD_MAX_LENGTH inclusive. The first
        // failure shows its message and nothing is sent.
        if (TextUtils.isEmpty(telphone)) {
            showDialog(getString(com.qualelia.app.R.string.error_empty_telphone));
        } else {
            if (!StringUtils.checkMobileNumber(telphone)) {
                showDialog(getString(com.qualelia.app.R.string.error_telphone));
                return;
            }
            if (TextUtils.isEmpty(code)) {
                showDialog(getString(com.qualelia.app.R.string.error_empty_code));
                return;
            }
            if (TextUtils.isEmpty(password)) {
                showDialog(getString(com.qualelia.app.R.string.error_empty_pwd));
            } else if (password.length() < Constants.PASSWORD_MIN_LENGTH || password.length() > Constants.PASSWORD_MAX_LENGTH) {
                showDialog(getString(com.qualelia.app.R.string.cinema_login_password_error));
            } else {
                bindTelphone(telphone, code, password);
            }
        }
    }

    /**
     * 绑定手机号
     *
     * @param telphone
     * @param code
     * @param password
     */
    private void bindTelphone(String telphone, String code, String password) {
        // 请求参数
        RequestParams params = new RequestParams();
        // A Regist action that carries the third-party fields from the intent alongside the phone
        // credentials.
        params.put("do", "Regist");
        params.put("mobile", telphone);
        params.put("password", password);
        params.put("code", code);
        params.put("token", token);
        params.put("openid", openId);
        params.put("figureurl", figureUrl);
        params.put("nickname", nickName);
        params.put("loginfrom", loginFrom);

        HttpRequest(params, 1);

    }


    /**
     * 提交服务器 绑定手机号码 第三方登录
     *
     * @param params
     */
    private void HttpRequest(RequestParams params, int requestMothed) {
        // 开始loading
        showProgressDialog(getString(com.qualelia.app.R.string.dialog_title_binding));

        // 提交信息
        RequestClient.post("OauthLogin", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                try {
                    JSONObject object = new JSONObject(content);
                    // 获取响应参数
                    String status = object.getString("status");
                    String msg = object.getString("msg");

                    mPreference.edit().commit();
                    dissmissProgressDialog();
                    showToast(msg);


                    // On status 1, LoginParse fills the shared UserModel from the same JSON.
                    // Token, ids, WeChat settings, icon, nickname and login source are then saved
                    // as strings, and a user-info request starts with the new token.
                    if (status.equals("1")) {

                        UserModel.getUser();
                        new LoginParse().parseJSON(content);

                        //保存在preference中的个人信息为String
                        SharedPreferences.Editor editor = mPreference.edit();
                        editor.putString("token", UserModel.getUser().getToken());

                        editor.putString("user_id", UserModel.getUser().getId());

                        editor.putString("USER_WEIXIN_ID", UserModel.getUser().getWeixin_appid());
                        editor.putString("USER_WEIXIN_DOMAIN", UserModel.getUser().getWeixin_domain());
                        editor.putString("USER_ICON", UserModel.getUser().getIcon());
                        // The openId key is written with the user id, not with the openId from the
                        // intent.
                        editor.putString("openId", UserModel.getUser().getId());
                        editor.putString("USER_NICKNAME", UserModel.getUser().getNickname());
                        editor.putString("USER_LOGIN_FROM", UserModel.getUser().getLoginfrom());

                        editor.commit();

                        // 获取用户信息
                        UserModel.getUser().HttpUserInfo(BindTelphoneActivity.this, UserModel.getUser().getToken());


                    } else {
                        showToast(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                // A network failure only closes the progress dialog; no message is shown here.
                dissmissProgressDialog();
                super.onFailure(error, content);
            }
        });
    }

    public void openGtTest(final Context context, final String gt, final String challenge,
                           final boolean https) {
        // A successful gtResult forwards challenge, validate and seccode from the dialog's JSON to
        // sendCode; a failed result or a parse error sends nothing. gtCallReady closes the loading
        // dialog whatever its status.
        final GtDialog dialog = new GtDialog(context, gt, challenge, https);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        dialog.setGtListener(new GtDialog.GtListener() {

            @Override
            public void gtResult(boolean success, String result) {
                if (success) {
                    try {
                        JSONObject jObject = new JSONObject(result);

                        Map<String, String> data = new HashMap<String, String>();
                        data.put("geetest_challenge", jObject.getString("geetest_challenge"));
                        data.put("geetest_validate", jObject.getString("geetest_validate"));
                        data.put("geetest_seccode", jObject.getString("geetest_seccode"));

                        sendCode(data); // 向后台发送短信验证码请求
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void gtCallClose() {
            }

            @Override
            public void gtCallReady(Boolean status) {
                // 收到gtCallReady后关闭加载框
                progressDialog.dismiss();
                if (status) {

                } else {

                }
            }

        });

    }
}
