/*
 * Sends a FindPwd request through AppRestClient with the mobile number, new password and code. The
 * activity's progress dialog shows from onStart until success or failure. On success, status "1"
 * calls the listener, and the server's msg is toasted whatever the status.
 */
package com.qualelia.service;

import android.widget.Toast;

import com.qualelia.base.BaseActivity;
import com.qualelia.network.AppRestClient;
import com.qualelia.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UserServicce {
    private BaseActivity mContext;

    public UserServicce(BaseActivity mContext) {
        super();
        this.mContext = mContext;
    }


    public void forgetPwd(String mobile, String code, String newPwd,
                          final OnRequestSuccessListener listener) {
        RequestParams params = new RequestParams();
        params.put("do", "FindPwd");
        params.put("mobile", mobile);
        params.put("password", newPwd);
        params.put("code", code);
        // "HttpRequestGet" is passed through unchanged to AppRestClient.execut.
        AppRestClient.execut(params, mContext, "HttpRequestGet", new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                mContext.showProgressDialog();
                super.onStart();
            }

            @Override
            public void onSuccess(int code, String content) {
                super.onSuccess(code, content);
                // The dialog is dismissed before parsing, so a malformed body still hides the
                // spinner.
                mContext.dissmissProgressDialog();
                Logger.d("login_forget_json", content);
                try {
                    JSONObject jo = new JSONObject(content);
                    // A missing msg or status key throws here, which skips both the callback and
                    // the toast.
                    String msg = jo.getString("msg");
                    String status = jo.getString("status");
                    if (status.equals("1")) {//忘记密码成功
                        if (listener != null) {
                            // The empty string carries no data; the callback only signals that
                            // status was "1".
                            listener.onSuccess("");
                        }
                    }
                    Toast.makeText(mContext, jo.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {

                super.onFailure(error, content);
                // The dialog is also dismissed on failure, so the spinner never stays up after an
                // error.
                mContext.dissmissProgressDialog();
            }

        });
    }
}
