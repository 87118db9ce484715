/*
 * Lets the user confirm the phone number passed in the "telphone" intent extra with a voice code.
 * Tapping the get-code button logs an analytics event and asks SetVoiceCode to call the number; a
 * success status starts the button's countdown. Confirm sends the typed code with the number to
 * VoicePhone. A success status sets Constants.isUserChanced and closes the screen, and
 * WalletActivity.onResume reads that flag to reload its data. Each request shows a progress dialog
 * from onStart until its result or failure arrives.
 */
package com.qualelia.center;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualelia.app.RequestClient;
import com.qualelia.base.BaseActivity;
import com.qualelia.constant.Constants;
import com.qualelia.util.AppUtils;
import com.qualelia.util.Logger;
import com.qualelia.widget.CountDownButton;
import com.dalrozo.vj.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 验证手机号
 */
public class TelphoneValidateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The back id comes from com.dalrozo.vj.R, the same as the case in onClick and the binding
     * class. The other ids come from com.qualelia.app.R.
     */
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(com.qualelia.app.R.id.nav_title)
    TextView mTitle;
    @BindView(com.qualelia.app.R.id.voice_code)
    EditText mVoiceCode;
    @BindView(com.qualelia.app.R.id.telphone)
    TextView mTelphone;
    @BindView(com.qualelia.app.R.id.voice_btn_get_code)
    CountDownButton mBtnGetCode;
    @BindView(com.qualelia.app.R.id.btn_confirm)
    Button mBtnConfirm;
    /**
     * Set once in onCreate from the intent extra and reused as the mobile parameter of both
     * requests; getStringExtra gives null when the extra is absent.
     */
    private String telphone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.qualelia.app.R.layout.app_activity_validate_telphone);
        ButterKnife.bind(this);
        mBack.setOnClickListener(this);
        mTitle.setText(getString(com.qualelia.app.R.string.app_title_verify_telphone));
        mBtnConfirm.setOnClickListener(this);
        mBtnGetCode.setOnClickListener(this);
        telphone = getIntent().getStringExtra("telphone");
        mTelphone.setText(telphone);
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen, while the get-code and confirm cases each start one of the two
        // requests below.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case com.qualelia.app.R.id.voice_btn_get_code:
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("手机号", telphone);
                AppUtils.trackEvent(this, "语音验证", hashMap);
                sendCode(telphone);
                break;
            case com.qualelia.app.R.id.btn_confirm:
                // Trimming first means input of only spaces counts as empty, so it shows the error
                // dialog and sends nothing.
                String validateCode = mVoiceCode.getText().toString().trim();
                if (TextUtils.isEmpty(validateCode)) {
                    showDialog(getString(com.qualelia.app.R.string.error_empty_code));
                } else {
                    validateTelphone(telphone, validateCode);
                }
                break;
        }
    }

    // 发送验证码请求
    private void sendCode(String phone_num) {
        // Sends a GET to SetVoiceCode with the number as mobile. The server's msg is shown as a
        // toast whatever the status.
        RequestParams params = new RequestParams();
        params.put("mobile", phone_num);
        RequestClient.get("SetVoiceCode", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // The progress dialog opens before the request starts and is closed at the end of
                // onSuccess, or in onFailure.
                showProgressDialog(getString(com.qualelia.app.R.string.dialog_sending));
                super.onStart();
            }

            @Override
            public void onSuccess(String backdata) {
                Logger.d("setCode", backdata);
                try {
                    JSONObject json = new JSONObject(backdata);
                    showToast(json.getString("msg"));
                    // Only status 1 starts the countdown; any other status leaves the button as it
                    // was.
                    if (json.getInt("status") == 1) {
                        mBtnGetCode.startCountDown();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try/catch so the dialog closes even when the reply is not valid
                // JSON.
                dissmissProgressDialog();
                super.onSuccess(backdata);
            }

            @Override
            public void onFailure(Throwable error) {
                dissmissProgressDialog();
                super.onFailure(error);
            }
        });
    }

    // 提交验证码验证手机号
    private void validateTelphone(String phone, String code) {
        // Posts the number and the trimmed code to VoicePhone. Both callbacks dismiss the dialog
        // first, before any toast or finish.
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        params.put("code", code);
        RequestClient.post("VoicePhone", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                showProgressDialog(getString(com.qualelia.app.R.string.dialog_validating));
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                dissmissProgressDialog();
                try {
                    JSONObject json = new JSONObject(content);
                    if (json.getInt("status") == 1) {
                        showToast("验证成功!");
                        // WalletActivity.onResume checks this flag, fetches the wallet again and
                        // resets the flag to false.
                        Constants.isUserChanced = true; // 告诉上个页面，数据改变，需要刷新数据
                        finish();

                    } else {
                        // Any status other than 1 shows the server's msg and keeps the screen open
                        // for another try.
                        showToast(json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON or lacks a status is treated as a failed check.
                    showToast("验证失败!");
                }
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                dissmissProgressDialog();
                showToast("验证失败!");
                super.onFailure(error);
            }
        });
    }
}
