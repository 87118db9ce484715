/*
 * Agent application form with name, phone, company and city fields. Pressing submit checks name,
 * phone and city in that order and stops at the first one that is empty; company is optional. It
 * then checks the network and sends a "TheAgent" request that carries the user's token and an
 * empty content value. When status is 1, the form is cleared, a confirmation dialog appears and
 * the screen closes after two seconds. Any other status shows the server's msg.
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
import com.qualelia.network.AppRestClient;
import com.qualelia.util.Logger;
import com.dalrozo.vj.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ProxyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Form inputs; onClick requires name, phone and city, and lets company be empty.
     */
    @BindView(com.qualelia.app.R.id.proxy_username)
    EditText mProxyUserName;
    @BindView(com.qualelia.app.R.id.proxy_user_tel)
    EditText mProxyUserTel;
    @BindView(com.qualelia.app.R.id.proxy_user_company)
    EditText mProxyUserCompany;
    @BindView(com.qualelia.app.R.id.proxy_city)
    EditText mProxyUserCity;

    @BindView(com.qualelia.app.R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * This id comes from com.dalrozo.vj.R while the others use com.qualelia.app.R. onClick
     * and the binding follow the same split.
     */
    @BindView(R.id.back)
    ImageView mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.qualelia.app.R.layout.app_activity_proxy);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitle(getString(com.qualelia.app.R.string.app_title_proxy));
        mBtnSubmit.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other clicked id falls through both branches and does nothing.
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == com.qualelia.app.R.id.btn_submit) {
                String proxyUserName = mProxyUserName.getText().toString();
                String proxyUserTel = mProxyUserTel.getText().toString();
                String proxyUserCompany = mProxyUserCompany.getText().toString();
                String proxyUserCity = mProxyUserCity.getText().toString();
                // TextUtils.isEmpty only tests for null or zero length, so a field holding only
                // spaces passes these checks.
                if (TextUtils.isEmpty(proxyUserName)) {
                    showDialog("姓名不能为空");
                } else if (TextUtils.isEmpty(proxyUserTel)) {
                    showDialog("电话不能为空");
                } else if (TextUtils.isEmpty(proxyUserCity)) {
                    showDialog("发布城市不能为空");
                } else {
                    // When offline, a toast is shown, nothing is sent and the form keeps its text.
                    if (!isNetAvaiable()) {
                        showToast(getString(com.qualelia.app.R.string.errcode_network_unavailable));
                        return;
                    }
                    // The empty final argument becomes the request's content parameter.
                    publishContent(proxyUserName, proxyUserTel, proxyUserCompany, proxyUserCity, "");
                }
        }
    }

    /**
     * Sends every field as-is, plus the token that this class inherits from BaseActivity, through
     * AppRestClient with the "HttpRequestGet" label.
     */
    private void publishContent(String realname, String mobile, String company, String address, String content) {

        RequestParams mParams = new RequestParams();
        mParams.put("do", "TheAgent");
        mParams.put("realname", realname);
        mParams.put("mobile", mobile);
        mParams.put("company", company);
        mParams.put("address", address);
        mParams.put("content", content);
        mParams.put("token", token);
        AppRestClient.execut(mParams, this, "HttpRequestGet", new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Logger.d("proxy", content);
                try {
                    JSONObject json = new JSONObject(content);

                    // getInt throws JSONException when status is missing or cannot be read as an
                    // int, and execution then lands in the catch below.
                    int status = json.getInt("status");

                    if (status == 1) {
                        resetdata();
                        // finish runs 2000 ms after scheduling, so the dialog shown next stays up
                        // for about two seconds before the screen closes.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                finish();
                            }
                        }, 2000);
                        showDialog("提交代理成功,我们的客户经理会尽快联系您");
                    } else {
                        // Any status other than 1 shows the server's msg and keeps the fields, so
                        // the user can edit and resubmit.
                        showDialog(json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Empties all four inputs; it is called only after a successful submit.
     */
    protected void resetdata() {
        mProxyUserCity.setText("");
        mProxyUserCompany.setText("");
        mProxyUserName.setText("");
        mProxyUserTel.setText("");
    }

}
