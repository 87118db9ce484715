/*
 * Drives a password-reset screen: the user enters a phone number, asks for an SMS code, then
 * submits that code with a new password. On creation it fetches a remote config that decides how a
 * code request is made. Either it first goes through a GtDialog challenge (getGeetest, then
 * openGtTest, then sendCode), or it is sent directly, signed with an MD5 of the server's sms_key
 * plus the phone number. The fields useGeetest and smsSignStr, set by the config reply, and
 * isClickable, which blocks repeat code requests while one is pending, tie these steps together. A
 * successful FindPwd reply blanks the stored token and finishes the activity.
 */
package com.qualelia.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.qualelia.base.BaseActivity;
import com.qualelia.constant.Constants;
import com.qualelia.geetest.GtDialog;
import com.qualelia.network.AppRestClient;
import com.qualelia.util.StringUtils;
import com.qualelia.widget.CountDownButton;
import com.dalrozo.vj.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserResetPwdActivity extends BaseActivity implements View.OnClickListener {

    protected static final String TAG = "reset_user_pwd";

    /**
     * 更新开奖时间的消息
     */
    private static final int UI_KAI_JIANG_DAO_JI_SHI_MSG = 1;

    /**
     * 更新开奖中消息
     */
    private static final int UI_KAI_JIANG_ZHONG_MSG = 2;


    private static UserResetPwdActivity mInstance;
    /**
     * Uppercase digits, so toHexString always yields uppercase hex, e.g. the byte 0x3F becomes
     * "3F".
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};


    @BindView(R.id.back)
    ImageView mBack;
    @BindView(com.qualelia.app.R.id.nav_title)
    TextView mNavTitle;
    @BindView(com.qualelia.app.R.id.user_telphone)
    EditText mEditTelphone;
    @BindView(com.qualelia.app.R.id.user_pwd)
    EditText mEditPwd;
    @BindView(com.qualelia.app.R.id.user_pwd_confirm)
    EditText mEditPwdConfirm;
    @BindView(com.qualelia.app.R.id.user_code)
    EditText mEditCode;
    @BindView(com.qualelia.app.R.id.btn_count_down)
    CountDownButton mBtnSendCode;
    @BindView(com.qualelia.app.R.id.btn_confirm)
    Button mBtnConfirm;

    private SharedPreferences mPreference;
    private ProgressDialog progressDialog;

    private Button mVerifyButton; //验证码button
    private String showTimer;
    private boolean isSendCode = false;


    private long mSetTotalTime = 120 * 1000;
    private long mSetDownValue = 1 * 1000;
    private boolean isClickable = true; //是否可获取验证码
    /**
     * Defaults to true, so the challenge path is taken until the config reply says otherwise.
     */
    private boolean useGeetest = true;
    /**
     * Stays empty unless the config reply selects signed requests; sendCode prefixes it to the
     * phone number before hashing.
     */
    private String smsSignStr = "";

    /**
     * Created while the activity is constructed, so it runs on the UI thread; sendCode's success
     * callback posts what 0 here to start the button countdown and allow code requests again.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {

                mBtnSendCode.startCountDown();
                isClickable = true;
            }
        }
    };

    /**
     * Emits two characters per byte, high nibble first: 0xA7 gives "A7", so a 16-byte MD5 digest
     * becomes 32 characters.
     */
    public static String toHexString(byte[] data) {
        StringBuilder r = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            r.append(HEX_DIGITS[(data[i] & 0xF0) >>> 4]);
            r.append(HEX_DIGITS[data[i] & 0xF]);
        }
        return r.toString();
    }

    /**
     * Hashes the input's bytes in the platform default charset and returns the uppercase hex
     * digest; if MD5 is unavailable it returns the empty string instead of throwing.
     */
    public String md5(String string) {
        String resultString = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(string.getBytes());
            resultString = toHexString(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return resultString;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.qualelia.app.R.layout.fragment_user_reset_pwd);
        ButterKnife.bind(this);

        mPreference = MainApp.getSharedPreferences();

        initView();
        // Started right after view setup so the mode is usually known before the first tap on the
        // send button; until the reply arrives, useGeetest keeps its default of true.
        getRegCodeConfig(this);

    }

    public void initView() {


        mNavTitle.setText(getString(com.qualelia.app.R.string.app_forget_psw));

        mBack.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mBtnSendCode.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case com.qualelia.app.R.id.btn_count_down:
                String telphone = mEditTelphone.getText().toString().trim();
                // A number must be non-empty and well formed, and isClickable must still be true,
                // so a second tap while a request is pending does nothing.
                if (validateParam(telphone)) {
                    if (isClickable) {

                        if (!isNetAvaiable()) {
                            showToast(getString(com.qualelia.app.R.string.errcode_network_unavailable));
                            return;
                        }

                        // Cleared before any request starts; it becomes true again on request
                        // failure, when getGeetest's reply arrives, or through the handler once
                        // the code is sent.
                        isClickable = false;

                        // Cancelable, indeterminate loading dialog; on the challenge path it is
                        // dismissed when getGeetest's request ends or when GtDialog reports ready.
                        progressDialog = ProgressDialog.show(this, null, "Loading", true, true);

                        if (useGeetest == true) {
                            getGeetest(telphone);

                        } else {

                            // An empty map is enough here because sendCode reads the map only when
                            // useGeetest is true.
                            Map<String, String> map = new HashMap<String, String>();
                            sendCode(map);
                            progressDialog.dismiss();
                        }

                    }
                }
                break;
            case com.qualelia.app.R.id.btn_confirm:
                String mobile = mEditTelphone.getText().toString().trim();
                String code = mEditCode.getText().toString().trim();
                String password = mEditPwd.getText().toString().trim();
                String confirm = mEditPwdConfirm.getText().toString().trim(); //确认密码
                // validate shows a dialog for the first rule that fails and returns false, so no
                // request is sent.
                if (validate(mobile, code, password, confirm)) {

                    if (!isNetAvaiable()) {
                        showToast(getString(com.qualelia.app.R.string.errcode_network_unavailable));
                        return;
                    }

                    modifyPwd(mobile, code, password);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 校验编辑框
     */
    private boolean validate(String mobile, String code, String password, String confirm) {

        // Checks run in order and stop at the first failure: empty number, malformed number, empty
        // password or confirmation, either field's length outside the Constants bounds, then
        // mismatch.
        if (mobile.equals("")) {
            showDialog(getString(com.qualelia.app.R.string.error_empty_telphone));
            return false;
        }
        if (!StringUtils.checkMobileNumber(mobile)) {
            showDialog(getString(com.qualelia.app.R.string.error_telphone));
            return false;
        }
        if (password.equals("") || confirm.equals("")) {
            showDialog(getString(com.qualelia.app.R.string.error_empty_pwd));
            return false;
        }
        // Both fields share one range, so a too-short confirmation is reported as a length error
        // before any mismatch is checked.
        if (confirm.length() < Constants.PASSWORD_MIN_LENGTH || confirm.length() > Constants.PASSWORD_MAX_LENGTH || password.length() < Constants.PASSWORD_MIN_LENGTH || password.length() > Constants.PASSWORD_MAX_LENGTH) {
            showDialog(getString(com.qualelia.app.R.string.cinema_login_password_error));
            return false;
        }
        if (!password.equals(confirm)) {
            showDialog(getString(com.qualelia.app.R.string.cinema_login_password_confirm_error));
            return false;
        }

        return true;

    }

    //获取验证码配置

    public void getRegCodeConfig(Context context) {
        RequestParams params = new RequestParams();
        params.put("do", "extConfig");
        // A failed request or unparsable reply changes nothing, leaving useGeetest and smsSignStr
        // at their current values.
        AppRestClient.execut(params, context, "HttpRequestGet", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int status = jsonObject.getInt("status");

                    if (status == 1) {

                        JSONObject data = jsonObject.getJSONObject("data");
                        // A use_geetest of 1 selects the challenge path; any other value switches
                        // to signed requests and requires data to hold sms_key, otherwise the
                        // JSONException is swallowed after useGeetest is already false.
                        if (data.getInt("use_geetest") == 1) {
                            useGeetest = true;
                        } else {
                            useGeetest = false;
                            smsSignStr = data.getString("sms_key");
                        }

                    } else {
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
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

    /**
     * Sends the code request to SetCodeWithGeetest; the branch is chosen from useGeetest at call
     * time, so it must match how gtResultMap was built.
     */
    private void sendCode(Map<String, String> gtResultMap) {

        // Read again without trim, so the number that is signed and sent is the field text exactly
        // as entered.
        String telphone = mEditTelphone.getText().toString();
        RequestParams params = new RequestParams();

        // On the signed path, with sms_key "abc" and mobile "13800000000", the hashed string is
        // "abc13800000000".
        if (useGeetest == true) {
            params.put("geetest_challenge", gtResultMap.get("geetest_challenge"));
            params.put("geetest_validate", gtResultMap.get("geetest_validate"));
            params.put("geetest_seccode", gtResultMap.get("geetest_seccode"));
        } else {
            //sms_key+mobile 拼接后 md5
            params.put("sms_sign", md5(smsSignStr + telphone));
        }

        params.put("mobile", telphone); //手机号码


        RequestClient.get("SetCodeWithGeetest", params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog(getString(com.qualelia.app.R.string.dialog_loading_code));
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // Allows a new code request so the user can retry after a network failure.
                dissmissProgressDialog();
                isClickable = true;
                super.onFailure(error, content);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dissmissProgressDialog();
                // The countdown starts and requests are allowed again whatever status the server
                // returns; its msg is then shown as a toast.
                handler.sendEmptyMessage(0);

                Log.d(TAG, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String status = jsonObject.getString("status");
                    String msg = jsonObject.getString("msg");

                    Toast.makeText(UserResetPwdActivity.this, msg, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void modifyPwd(String mobile, String code, String password) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile); //手机号码
        params.put("password", password);
        params.put("code", code);


        // Sends mobile, password and code as plain fields; a status of "1" means success, anything
        // else shows the server's msg and keeps the screen open.
        RequestClient.post("FindPwd", params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                showProgressDialog(getString(com.qualelia.app.R.string.dialog_post));
                super.onStart();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                dissmissProgressDialog();
                // Any request failure is reported with the timeout message, whatever the actual
                // cause.
                showToast(getString(com.qualelia.app.R.string.errcode_network_timeout_exception));
                super.onFailure(error, content);
            }

            @Override
            public void onSuccess(String content) {
                dissmissProgressDialog();

                super.onSuccess(content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String status = jsonObject.getString("status");
                    String msg = jsonObject.getString("msg");

                    if (status.equals("1")) {
                        SharedPreferences.Editor editor = mPreference.edit();
                        //清空之前存储的token
                        editor.putString("token", "");
                        // commit writes synchronously, so the blank token is stored before finish
                        // closes the screen.
                        editor.commit();

                        //修改成功
                        showToast("修改成功!");
                        finish();
                    } else {
                        showToast(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Same phone checks as the first two rules of validate, applied before a code is requested.
     */
    private boolean validateParam(String telphone) {

        if (telphone.equals("")) {
            showDialog(getString(com.qualelia.app.R.string.error_empty_telphone));
            return false;
        }
        if (!StringUtils.checkMobileNumber(telphone)) {
            showDialog(getString(com.qualelia.app.R.string.error_telphone));
            return false;
        }

        return true;
    }

    /**
     * Asks getGeeTestStr for a gt id and challenge for this number; only a reply with success 1
     * opens the dialog, and a malformed reply is dropped silently.
     */
    private void getGeetest(String telphone) {
        RequestParams params = new RequestParams();
        params.put("mobile", telphone); //手机号码

        RequestClient.get("getGeeTestStr", params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(Throwable error, String content) {


                isClickable = true;
                // Dismisses the dialog shown in onClick, ending the loading state for the failed
                // request.
                progressDialog.dismiss();

                super.onFailure(error, content);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                progressDialog.dismiss();
                Log.d(TAG, content);
                try {


                    // Set before parsing, so another tap while GtDialog is open can start a new
                    // getGeetest request.
                    isClickable = true;

                    JSONObject jsonObject = new JSONObject(content);
                    int success = jsonObject.getInt("success");
                    String gt = jsonObject.getString("gt");
                    String challenge = jsonObject.getString("challenge");

                    if (success == 1) {
                        openGtTest(UserResetPwdActivity.this, gt, challenge, true);
                    }
                } catch (JSONException e) {
                }

            }
        });
    }

    /**
     * Shows GtDialog with the given gt and challenge; a successful result JSON is copied field by
     * field into the map sendCode expects, and a missing field stops the flow without sending
     * anything.
     */
    public void openGtTest(Context context, String gt, String challenge, boolean closeable) {
        GtDialog dialog = new GtDialog(context, gt, challenge, closeable);
        //设置dialog取消的监听
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                       @Override
                                       public void onCancel(DialogInterface dialog) {

                                       }
                                   }
        );

        dialog.setGtListener(new GtDialog.GtListener() {
                                 @Override
                                 public void gtResult(boolean success, String result) {
                                     if (success) {
                                         try {
                                             JSONObject geetest_res = new JSONObject(result);
                                             Map<String, String> gtResultMap = new HashMap<String, String>();
                                             gtResultMap.put("geetest_challenge", geetest_res.getString("geetest_challenge"));
                                             gtResultMap.put("geetest_validate", geetest_res.getString("geetest_validate"));
                                             gtResultMap.put("geetest_seccode", geetest_res.getString("geetest_seccode"));

                                             sendCode(gtResultMap);

                                         } catch (Exception e) {
                                             e.printStackTrace();
                                         }
                                     } else {

                                     }
                                 }

                                 @Override
                                 public void gtCallReady(Boolean status) {
                                     // Dismisses the loading dialog from onClick whatever status
                                     // is reported, so it never stays up once the challenge is
                                     // shown.
                                     progressDialog.dismiss();
                                     if (status) {

                                     } else {

                                     }


                                 }

                                 @Override
                                 public void gtCallClose() {

                                 }

                             }
        );
    }


}
