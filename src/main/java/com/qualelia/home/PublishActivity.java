/*
 * Form for publishing a paid request, with name, phone, content (held in the company field) and
 * amount. Submit checks that the fields are filled in that order, and then that the amount is at
 * least 500. It checks the network and sends a "Release" request with the user's token. When
 * status is 1, the form is cleared, a success dialog appears and the screen closes after two
 * seconds; otherwise the server's msg is shown.
 */
package com.qualelia.home;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualelia.base.BaseActivity;
import com.qualelia.base.BaseFragment;
import com.qualelia.network.AppRestClient;
import com.dalrozo.vj.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishActivity extends BaseActivity implements View.OnClickListener {

    @BindView(com.qualelia.app.R.id.proxy_username)
    EditText mProxyUserName;
    @BindView(com.qualelia.app.R.id.proxy_user_tel)
    EditText mProxyUserTel;
    @BindView(com.qualelia.app.R.id.proxy_user_company)
    EditText mProxyUserCompany;
    /**
     * Amount input; it is sent as raw text and is parsed only for the minimum check.
     */
    @BindView(com.qualelia.app.R.id.proxy_money)
    EditText mProxyUserMoney;
    @BindView(com.qualelia.app.R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.back)
    ImageView mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.qualelia.app.R.layout.app_activity_publish);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitle(getString(com.qualelia.app.R.string.app_title_publish));
        mBtnSubmit.setOnClickListener(this);
        mBack.setOnClickListener(this);
        // Back is made visible explicitly here, on top of getting its click listener.
        mBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == com.qualelia.app.R.id.btn_submit) {
                String proxyUserName = mProxyUserName.getText().toString();
                String proxyUserTel = mProxyUserTel.getText().toString();
                String proxyUserCompany = mProxyUserCompany.getText().toString();
                String proxyUserMoney = mProxyUserMoney.getText().toString();
                if (TextUtils.isEmpty(proxyUserName)) {
                    showDialog("姓名不能为空！");
                } else if (TextUtils.isEmpty(proxyUserTel)) {
                    showDialog("电话不能为空！");
                } else if (TextUtils.isEmpty(proxyUserCompany)) {
                    // The company field's text is what publishContent sends as content, so this
                    // check reports missing content.
                    showDialog("发布内容不能为空！");
                } else if(TextUtils.isEmpty(proxyUserMoney)){
                    showDialog("发布金额不能为空！");
                } else if(Double.valueOf(proxyUserMoney)<500){
                    showDialog("发布金额需大于500元！");
                }else {
                    if (!isNetAvaiable()) {
                        showToast(getString(com.qualelia.app.R.string.errcode_network_unavailable));
                        return;
                    }
                    publishContent(proxyUserName, proxyUserTel, proxyUserCompany, proxyUserMoney);
                }
        }
    }

    /**
     * The money parameter is sent exactly as typed, not as the parsed double, so for example
     * "0500" goes out unchanged.
     */
    private void publishContent(String realname, String mobile, String content, String money) {

        RequestParams mParams = new RequestParams();
        mParams.put("do", "Release");
        mParams.put("realname", realname);
        mParams.put("mobile", mobile);
        mParams.put("content", content);
        mParams.put("money", money);
        mParams.put("token", token);
        AppRestClient.execut(mParams,this,"HttpRequestGet",new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                // A failure only reaches the superclass; the form keeps its input and no message
                // appears.
                super.onFailure(error, content);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject json = new JSONObject(content);
                    // getInt throws JSONException if status is missing or not readable as an int,
                    // and execution then continues in the catch below.
                    int status = json.getInt("status");
                    if (status == 1) {
                        resetdata();
                        showDialog("发布成功,我们的客户经理会尽快联系您");
                        // Scheduled 2000 ms out, so the success dialog shown just before stays up
                        // for about two seconds before finish.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                finish();
                            }
                        }, 2000);
                    } else {
                        // Any status other than 1 shows the server's msg and leaves the fields
                        // filled for another try.
                        showDialog(json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Clears all four inputs; it is called only after a successful publish.
     */
    protected void resetdata() {
        mProxyUserMoney.setText("");
        mProxyUserCompany.setText("");
        mProxyUserName.setText("");
        mProxyUserTel.setText("");
    }

    /**
     * Left empty, so selecting a fragment has no effect on this screen.
     */
    @Override
    public void setSelectedFragment(BaseFragment selectedFragment) {
   
    }

}
