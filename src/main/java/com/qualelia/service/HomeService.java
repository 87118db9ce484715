/*
 * Wraps three GET requests sent through RequestClient. Each one uses an anonymous handler that
 * reads a JSON envelope of msg, status and data. Status "1" maps data to an entity with fastjson
 * and passes it to the listener. Status "-1" clears the stored token and asks the activity to show
 * a dialog leading to AccountActivity. Network failures only reach the superclass, and JSON errors
 * are printed.
 */
package com.qualelia.service;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qualelia.account.AccountActivity;
import com.qualelia.app.MainApp;
import com.qualelia.app.R;
import com.qualelia.app.RequestClient;
import com.qualelia.base.BaseActivity;
import com.qualelia.bean.AppConfigEntity;
import com.qualelia.bean.ProfitTodayEntity;
import com.qualelia.bean.TodayWithdrawEntity;
import com.qualelia.util.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeService {

    /**
     * The activity acts as the Context for intents, toasts and the re-login dialog, and in
     * getAppConfig it also receives the parsed config.
     */
    private BaseActivity mContext;

    public HomeService(BaseActivity context) {
        this.mContext = context;
    }

    /**
     * Sends the caller's token to TodList_new; the listener receives a ProfitTodayEntity.
     */
    public void getProfitList(String tokenStr, final OnRequestSuccessListener mListener) {

        RequestParams todayParam = new RequestParams();
        todayParam.put("token", tokenStr);
        Logger.d("todayParam", todayParam.toString());


        RequestClient.get("TodList_new", todayParam, new AsyncHttpResponseHandler() {
            private ProfitTodayEntity mTodayEntity;

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // A null body returns silently, with no callback and no dialog.
                if (content == null) return;
                Log.d("getProfitTodayList", content);
                try {
                    JSONObject jsonObject = new JSONObject(content);

                    // getString throws if msg or status is absent, so such a response skips every
                    // branch and ends in the catch.
                    String msg = jsonObject.getString("msg");
                    String status = jsonObject.getString("status");
                    // Statuses other than "1" and "-1" fall through here with neither a callback
                    // nor a message.
                    if (status.equals("1")) {
                        String dataStr = jsonObject.getString("data");
                        mTodayEntity = JSON.parseObject(dataStr, ProfitTodayEntity.class);
                        if (mListener != null) {
                            mListener.onSuccess(mTodayEntity);
                        }
                    } else if (status.equals("-1")) {
                        // The token is emptied and committed before the dialog appears, so later
                        // reads of "token" see an empty string; the push receiver then omits it
                        // from article URLs.
                        SharedPreferences.Editor editor = MainApp.getSharedPreferences().edit();
                        editor.putString("token", "");
                        editor.commit();

                        Intent loginIntent = new Intent(mContext, AccountActivity.class);
                        mContext.showDialog(mContext.getString(R.string.dialog_title_other_login), loginIntent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Sends no parameters, so the config request is made without a token.
     */
    public void getAppConfig(final OnRequestSuccessListener mListener) {

        RequestParams params = new RequestParams();
        Logger.d("getAppConfig", params.toString());

        RequestClient.getNew("app/config.json", params, new AsyncHttpResponseHandler() {

            private AppConfigEntity mAppConfigEntity;

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (content == null) {
                    Log.d("getAppConfig", "CONTENT NULL");
                    return;
                }

                Log.d("getAppConfig", content);

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String msg = jsonObject.getString("msg");
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        mAppConfigEntity = JSON.parseObject(jsonObject.getString("data"), AppConfigEntity.class);
                        if (mListener != null) {
                            Log.d("getAppConfig", "OK");
                            // The config is stored on the activity only when a listener exists;
                            // with no listener it is parsed and then discarded.
                            mContext.appConfigEntity = mAppConfigEntity;
                            mListener.onSuccess(mAppConfigEntity);
                        } else {
                            Log.d("getAppConfig", "NO LISTENER");
                        }
                    } else if (status.equals("-1")) {
                        SharedPreferences.Editor editor = MainApp.getSharedPreferences().edit();
                        editor.putString("token", "");
                        editor.commit();

                        Intent loginIntent = new Intent(mContext, AccountActivity.class);
                        mContext.showDialog(mContext.getString(R.string.dialog_title_other_login), loginIntent);
                        Log.d("getAppConfig", "STATUS ERROR LOGGED OUT");
                    } else {
                        // Only this request shows the server's msg as a toast for statuses other
                        // than "1" and "-1".
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.d("getAppConfig", e.getMessage());
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Requests todayWithdraw with empty parameters; the listener receives a TodayWithdrawEntity.
     */
    public void getTodayWithdraw(final OnRequestSuccessListener mListener) {

        RequestParams todayRp = new RequestParams();
        Logger.d("getTodayWithdrawList", todayRp.toString());

        RequestClient.get("todayWithdraw", todayRp, new AsyncHttpResponseHandler() {
            private TodayWithdrawEntity mTodayEntity;

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (content == null) {
                    Log.d("getTodayWithdrawList", "CONTENT NULL");
                    return;
                }

                Log.d("getTodayWithdrawList", content);

                try {
                    JSONObject jsonOb = new JSONObject(content);

                    String msg = jsonOb.getString("msg");
                    String status = jsonOb.getString("status");
                    if (status.equals("1")) {
                        mTodayEntity = JSON.parseObject(jsonOb.getString("data"), TodayWithdrawEntity.class);
                        if (mListener != null) {
                            Log.d("getTodayWithdrawList", "OK");
                            mListener.onSuccess(mTodayEntity);
                        } else {
                            Log.d("getTodayWithdrawList", "NO LISTENER");
                        }
                    } else if (status.equals("-1")) {
                        // Same logout handling as the other two requests: clear the token, then
                        // prompt for login.
                        SharedPreferences.Editor editor = MainApp.getSharedPreferences().edit();
                        editor.putString("token", "");
                        editor.commit();

                        Intent loginIntent = new Intent(mContext, AccountActivity.class);
                        mContext.showDialog(mContext.getString(R.string.dialog_title_other_login), loginIntent);
                        Log.d("getTodayWithdrawList", "STATUS ERROR");
                    }
                } catch (JSONException e) {
                    Log.d("getTodayWithdrawList", e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }
}
