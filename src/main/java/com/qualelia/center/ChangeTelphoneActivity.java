/*
 * Lets the user replace their phone number. The current number arrives as the "telphone" intent
 * extra and is shown read-only; the send-code button requests a verification code for that number,
 * and the confirm button sends the old number, code and new number to the server. onClick routes
 * clicks to sendCode or validate, and validate calls changeTelphone only after its checks pass.
 * Both requests run asynchronously, with a progress dialog opened in onStart and dismissed in the
 * success and failure callbacks. On status 1 the first cached UserInfoModel row gets the new
 * phone, Constants.isUserChanced is set, and the screen closes.
 */
package com.qualelia.center;

import android.content.SharedPreferences;
import android.os.Bundle;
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

import com.qualelia.app.RequestClient;
import com.qualelia.base.BaseActivity;
import com.qualelia.bean.UserInfoModel;
import com.qualelia.constant.Constants;
import com.qualelia.util.LiteOrmInstance;
import com.qualelia.util.StringUtils;
import com.qualelia.widget.CountDownButton;
import com.dalrozo.vj.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改手机号
 *
 */
public class ChangeTelphoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the log tag when the raw send-code response is logged.
     */
    protected static final String TAG = "ChangeTelphoneActivity";

    @BindView(com.qualelia.app.R.id.user_telphone)
    TextView mEditTelphone;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(com.qualelia.app.R.id.user_new_telphone)
    EditText mEditNewTelphone;
    @BindView(com.qualelia.app.R.id.user_code)
    EditText mEditCode;
    @BindView(com.qualelia.app.R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(com.qualelia.app.R.id.nav_title)
    TextView mNavTitle;
    @BindView(com.qualelia.app.R.id.btn_count_down)
    CountDownButton mBtnSendCode;
    private SharedPreferences mPreference;
    private String nickName;
    private String figureUrl;
    private String telphone; // 当前手机号
    private String loginFrom;
    private String openId;
    /**
     * Checked before a code is requested. Each parsed or unparsable code response sets it to true.
     */
    private boolean isClickable = true; // 是否可以点击


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.qualelia.app.R.layout.app_activity_change_telphone);
        // Binding must follow setContentView, because the bindings look views up in the window's
        // decor view.
        ButterKnife.bind(this);
        // This is null if the caller did not put the extra.
        telphone = getIntent().getStringExtra("telphone");
        // Runs after binding because it uses the bound views.
        initView();
    }


    private void initView() {
        mEditTelphone.setText(telphone);
        mBack.setOnClickListener(this);
        mNavTitle.setText(getString(com.qualelia.app.R.string.app_title_change_telphone));
        mBtnConfirm.setOnClickListener(this);
        mBtnSendCode.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Back closes the screen, confirm validates, and the
        // count-down button requests a code.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case com.qualelia.app.R.id.btn_confirm:
                // The old number is taken from the displayed text view, not from a field. All
                // three inputs are trimmed, so surrounding spaces never reach validation or the
                // request.
                String oldTelphone = mEditTelphone.getText().toString().trim();
                String code = mEditCode.getText().toString().trim();
                String newTelphone = mEditNewTelphone.getText().toString().trim();
                validate(oldTelphone, code, newTelphone);
                break;
            case com.qualelia.app.R.id.btn_count_down:
                if (isClickable) {
                    // The code is requested for the current number shown on screen, not the new
                    // one being typed.
                    String telphone = mEditTelphone.getText().toString().trim();
                    sendCode(telphone);
                }
                break;
        }
    }


    /**
     * 发送短信验证口令
     *
     * @param telphone
     */
    private void sendCode(String telphone) {
        // Sends a GET to "SetCode" with the number as "mobile".
        RequestParams params = new RequestParams();
        params.put("mobile", telphone);
        RequestClient.get("SetCode", params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog(getString(com.qualelia.app.R.string.dialog_loading_code));
            }


            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dissmissProgressDialog();
                // The countdown starts on any successful HTTP response, whatever status the body
                // carries and even if the body fails to parse.
                mBtnSendCode.startCountDown();
                Log.d(TAG, content);
                try {
                    JSONObject json = new JSONObject(content);
                    // The status value is not used. getString only requires the key to exist; if
                    // it is missing, the catch branch runs and no toast is shown.
                    json.getString("status");
                    String msg = json.getString("msg");
                    isClickable = true;
                    // The server's msg text is shown as is, for success and refusal alike.
                    Toast.makeText(ChangeTelphoneActivity.this, msg, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    isClickable = true;
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // On failure the dialog closes, the countdown does not start, and nothing is shown
                // to the user.
                dissmissProgressDialog();
                super.onFailure(error);
            }
        });
    }


    /**
     * 验证三项，成功后修改手机号
     *
     * @param oldTelphone
     * @param code
     * @param newTelphone
     */
    private void validate(String oldTelphone, String code, String newTelphone) {
        // Checks run in order and only the first failure is reported. For example, with both code
        // and new number empty, only the empty-code message appears. The old number is not
        // checked.
        if (TextUtils.isEmpty(code)) {
            showDialog(getString(com.qualelia.app.R.string.error_empty_code));
        } else if (TextUtils.isEmpty(newTelphone)) {
            showDialog(getString(com.qualelia.app.R.string.error_empty_telphone));
        } else if (!StringUtils.checkMobileNumber(newTelphone)) {
            showDialog(getString(com.qualelia.app.R.string.error_telphone));
        } else {
            changeTelphone(oldTelphone, code, newTelphone);
        }
    }


    /**
     * 修改手机号
     *
     * @param oldTelphone
     * @param code
     * @param newtelphone
     */
    private void changeTelphone(String oldTelphone, String code, final String newtelphone) {
        // POSTs to "FindPhone" with the old number as "mobile", the code as "code" and the new
        // number as "mobile_new".
        RequestParams params = new RequestParams();
        params.put("mobile", oldTelphone);
        params.put("code", code);
        params.put("mobile_new", newtelphone);
        RequestClient.post("FindPhone", params, new AsyncHttpResponseHandler() {

            // Holds the cached user row; it is only assigned inside a successful response.
            private UserInfoModel mUserInfo;


            @Override
            public void onStart() {
                // The dialog opens before super.onStart runs.
                showProgressDialog(getString(com.qualelia.app.R.string.dialog_post));
                super.onStart();
            }


            @Override
            public void onFailure(Throwable error) {
                dissmissProgressDialog();
                // A null error closes the dialog without showing any message.
                if (error != null) {
                    showDialog(error.toString());
                }
                super.onFailure(error);
            }


            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dissmissProgressDialog();
                try {
                    JSONObject json = new JSONObject(content);
                    // msg is read and shown before status, so the server's text appears whether or
                    // not the change succeeded.
                    showToast(json.getString("msg"));
                    // getInt also accepts a numeric string. A missing or non-numeric status goes
                    // to the catch branch, and the screen stays open.
                    int status = json.getInt("status");
                    if (status == 1) {
                        Constants.isUserChanced = true;
                        // The query returns every cached UserInfoModel row, but only the first is
                        // changed and saved.
                        List<UserInfoModel> userInfo = LiteOrmInstance.getSingleInstance().query(UserInfoModel.class);
                        // The activity closes after a successful change, with or without a cached
                        // user row. Any status other than 1 keeps it open for another try.
                        if (userInfo.size() > 0) {
                            mUserInfo = userInfo.get(0);
                            mUserInfo.setPhone(newtelphone);
                            LiteOrmInstance.getSingleInstance().update(mUserInfo);
                        }
                        finish();
                    }
                } catch (JSONException e) {
                    // If the response cannot be parsed, the dialog is already closed and the
                    // screen stays open for another try.
                    e.printStackTrace();
                }
            }
        });
    }
}
