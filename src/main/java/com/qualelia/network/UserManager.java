/*
 * Fetches the signed-in user's profile with the "SelfInfo" GET action through AppRestClient. On
 * status 1 it parses "data" into a UserInfoModel, saves it with LiteOrm, copies several fields
 * into shared preferences and passes the model to the listener. On status -1 it clears the stored
 * token and opens AccountActivity. Both the success and failure paths close the activity's
 * progress dialog.
 */
package com.qualelia.network;

import android.content.Intent;
import android.content.SharedPreferences;

import com.qualelia.account.AccountActivity;
import com.qualelia.app.MainApp;
import com.qualelia.base.BaseActivity;
import com.qualelia.bean.UserInfoModel;
import com.qualelia.parse.UserInfoParse;
import com.qualelia.util.LiteOrmInstance;
import com.qualelia.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:user 管理
 */
public class UserManager {
    /**
     * This activity provides the context for the request and the toasts, hosts the progress dialog
     * and launches the login screen.
     */
    private BaseActivity mContext;

    public UserManager(BaseActivity c) {
        mContext = c;
    }

    /**
     * 从服务器获取用户信息
     *
     * @param token
     */
    public void getUserInfoFromServer(String token, final IOnRequestListener mListener) {
        RequestParams params = new RequestParams();
        params.put("do", "SelfInfo");
        params.put("token", token);
        // This uses the execut overload that takes a raw handler, so AppRestClient does no status
        // checking and all JSON handling happens below.
        AppRestClient.execut(params, mContext, AppRestClient.HttpGet, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A network failure only closes the dialog, and mListener is not told.
                mContext.dissmissProgressDialog();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Logger.d("userInfo", content);
                mContext.dissmissProgressDialog();
                JSONObject obj = null;
                try {
                    obj = new JSONObject(content);

                    // getInt throws JSONException when status is missing or not numeric, which
                    // ends in onRequestFail. Status values other than 1 and -1 trigger no callback
                    // at all.
                    if (obj.getInt("status") == 1) {
                        String mData = obj.getString("data");
                        UserInfoParse parse = new UserInfoParse();
                        UserInfoModel mModel = parse.parseJSON(mData);
                        // The model is saved to the database before the preferences are written,
                        // and the listener is called last.
                        LiteOrmInstance.getSingleInstance().save(mModel);

                        // 缓存数据到perferences
                        SharedPreferences.Editor editor = MainApp.getSharedPreferences().edit();
                        editor.putString("USER_INFO_NAME", mModel.getTruename());
                        editor.putString("money", mModel.getMoney());
                        editor.putString("fb", mModel.getFb());
                        editor.putString("USER_INFO_MOBILE", mModel.getMobile());
                        editor.putString("USER_INFO_SEX", mModel.getSex());
                        // commit writes synchronously on the callback thread, so these values are
                        // readable as soon as it returns.
                        editor.commit();
                        if (mListener != null) {
                            mListener.onRequestSuccess(mModel);
                        }
                    } else if (obj.getInt("status") == -1) {//重新登陆
                        SharedPreferences.Editor editor = MainApp.getSharedPreferences().edit();
                        // Setting token to an empty string rather than removing the key, then
                        // opening AccountActivity. mListener is not called on this path.
                        editor.putString("token", "");
                        editor.commit();
                        Intent intent = new Intent(mContext, AccountActivity.class);
                        mContext.startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mListener != null) {
                        // The exception text is passed on, so the listener can tell a parse error
                        // from an ignored status.
                        mListener.onRequestFail(e.toString());
                    }
                }
            }
        });

    }
}
