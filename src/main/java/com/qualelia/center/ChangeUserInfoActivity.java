/*
 * Single-field edit screen whose meaning comes from an int "type" in the USER_TYPE extra: 1 hobby,
 * 2 job, 3 schooling, 4 nickname, 5 inviter's invitation code. initView sets the hint and title,
 * plus a digits-only key listener for type 5. The submit button rejects empty text and otherwise
 * calls OnAPIRequest, which picks the request parameter by the same type. Any nonzero status shows
 * a message dialog and closes the screen. Types 4 and 5 also update the in-memory UserModel and
 * the cached UserInfoModel and set Constants.isUserChanced. Page start and end are reported to the
 * analytics agent in onResume and onPause.
 */
package com.qualelia.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualelia.base.BaseActivity;
import com.qualelia.bean.UserModel;
import com.qualelia.constant.Constants;
import com.qualelia.network.AppRestClient;
import com.qualelia.util.DialogUtils;
import com.qualelia.util.LiteOrmInstance;
import com.qualelia.util.Logger;
import com.dalrozo.vj.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改个人信息: 昵称 / 爱好 / 职业 / 学历 / 邀请码
 *
 */
public class ChangeUserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This page name is sent to the analytics agent.
     */
    private static final String TAG = "修改个人信息";
    /**
     * Intent extra key shared by buildIntent and onCreate.
     */
    private static final String USER_TYPE = "USER_TYPE";

    @BindView(com.qualelia.app.R.id.tv_change_info)
    TextView mName;
    @BindView(com.qualelia.app.R.id.et_hobby_change)
    EditText mHobby;
    @BindView(com.qualelia.app.R.id.btn_sure_submit)
    Button mButton;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(com.qualelia.app.R.id.nav_title)
    TextView mTitle;

    /**
     * 0 when the extra is missing. 0 matches no case in initView or OnAPIRequest, so the layout
     * keeps its defaults and the request carries only "do" and "token".
     */
    private int type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.qualelia.app.R.layout.app_fragment_change_hobby);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra(USER_TYPE, 0);
        initView();
    }


    /**
     * Builds a launch intent carrying the type under USER_TYPE. This is the value onCreate reads
     * back.
     */
    public static Intent buildIntent(Context context, int type) {
        Intent intent = new Intent(context, ChangeUserInfoActivity.class);
        intent.putExtra(USER_TYPE, type);
        return intent;
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }


    private void initView() {
        mBack.setOnClickListener(this);
        mButton.setOnClickListener(this);

        // Any value outside 1 to 5 leaves the hint, title and button text from the layout.
        switch (type) {
            case 1:
                mHobby.setHint(getString(com.qualelia.app.R.string.app_hobby));
                mTitle.setText("爱好");
                break;

            case 2:
                mHobby.setHint(getString(com.qualelia.app.R.string.app_job));
                mTitle.setText("职业");
                break;

            case 3:
                mHobby.setHint(getString(com.qualelia.app.R.string.app_school));
                mTitle.setText("学历");
                break;

            case 4:
                mHobby.setHint(getString(com.qualelia.app.R.string.app_nick_name));
                mTitle.setText("昵称");
                break;
            case 5:
                // Only the ten digit characters are accepted for the invitation code.
                mHobby.setKeyListener(new NumberKeyListener() {
                    @Override
                    protected char[] getAcceptedChars() {
                        return new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
                    }


                    @Override
                    public int getInputType() {
                        // The phone keypad is shown.
                        return InputType.TYPE_CLASS_PHONE;
                    }
                });
                mHobby.setHint("请输入邀请人的邀请码");
                mButton.setText(getString(com.qualelia.app.R.string.confirm2));
                mTitle.setText("邀请码");

                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case com.qualelia.app.R.id.btn_sure_submit:
                // The text is not trimmed, so input made only of spaces passes the empty check and
                // is sent.
                String hobby = mHobby.getText().toString();
                if (TextUtils.isEmpty(hobby)) {
                    Toast.makeText(this, getString(com.qualelia.app.R.string.app_content_not_null), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    OnAPIRequest(hobby);
                }
                break;
        }
    }


    /**
     * API的请求
     */
    private void OnAPIRequest(final String changeContent) {

        // token is the inherited field; no token is read in this class.
        RequestParams params = new RequestParams();
        params.put("do", "SelfInfoChance");
        params.put("token", token);
        switch (type) {
            case 1:
                // 修改爱好
                params.put("hobby", changeContent);
                break;

            case 2:
                // 修改职业
                params.put("professional", changeContent);
                break;

            case 3:
                // 修改学历
                params.put("schooling", changeContent);
                break;
            case 4:
                // 修改昵称
                params.put("truename", changeContent);
                break;
            case 5:
                // These puts replace the "do" and "token" values set above, so type 5 calls
                // "Addinviter" instead of "SelfInfoChance".
                params.put("do", "Addinviter");
                params.put("token", token);
                params.put("invitecode", changeContent);

                break;
        }
        // Every type goes through this one call; only the parameters differ.
        AppRestClient.execut(params, this, "HttpRequestGet", new AsyncHttpResponseHandler() {

            // On failure nothing is shown and the screen stays open.
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }


            @Override
            public void onSuccess(String requestData) {
                super.onSuccess(requestData);
                try {
                    JSONObject object = new JSONObject(requestData);
                    final int status = object.getInt("status");
                    // Only status 0 counts as failure. Any other value, for example 1 or 2, is
                    // treated as success.
                    if (status == 0) {
                        String error_msg = object.getString("msg");
                        // 请求失败时提示
                        showToast(error_msg);
                    } else {
                        // The confirmation dialog is shown for every type before the screen
                        // closes.
                        DialogUtils.getInstance().displayMessageDialog(ChangeUserInfoActivity.this,
                                com.qualelia.app.R.string.app_change_content);
                        Logger.d("requestData", requestData);
                        if (type == 4) {
                            // The nickname is written to both the UserModel and its UserInfoModel,
                            // and only the UserInfoModel is saved to the cache.
                            UserModel.getUser().setTruename(changeContent);
                            UserModel.getUser().getUserInfoModel().setTruename(changeContent);
                            LiteOrmInstance.getSingleInstance().update(UserModel.getUser().getUserInfoModel());
                            Constants.isUserChanced = true;
                        }
                        if (type == 5) {
                            try {
                                // If the response has no "invitepeople", the inner catch skips
                                // storing and flag-setting, but the screen still closes below.
                                String phone = object.getString("invitepeople");
                                UserModel.getUser().getUserInfoModel().setInvitepeople(phone);
                                UserModel.getUser().setInvitepeople(phone);
                                LiteOrmInstance.getSingleInstance().update(UserModel.getUser().getUserInfoModel());
                                Constants.isUserChanced = true;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs after success for every type, including 1 to 3, which change
                        // nothing locally.
                        finish();

                    }

                } catch (JSONException e) {
                    // If the body cannot be parsed, no message appears and the screen stays open.
                    e.printStackTrace();
                }
            }
        });
    }
}
