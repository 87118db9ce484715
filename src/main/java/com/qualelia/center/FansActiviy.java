/*
 * Shows the user's fans in a paged list, ten per request from the "MyFans" endpoint, together with
 * total count, total money and star level. XListView drives paging. onRefresh resets to page 1,
 * and onLoadMore derives the next page from the current list size. Both call getFans. Its callback
 * stops the matching spinner, enables load-more only when hasNext is 1, and on a refresh clears
 * fansList before appending the new page and notifying the adapter. The right nav button opens
 * InviteActivity.
 */
package com.qualelia.center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.qualelia.adapter.FansAdapter;
import com.qualelia.app.MainApp;
import com.qualelia.app.RequestClient;
import com.qualelia.base.BaseActivity;
import com.qualelia.bean.FanEntity;
import com.qualelia.bean.FansBean;
import com.qualelia.util.Logger;
import com.qualelia.util.Util;
import com.qualelia.widget.refresh.XListView;
import com.dalrozo.vj.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FansActiviy extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    private static final String TAG = "我的粉丝";
    private FansAdapter mAdapter;
    /**
     * Starts empty and is passed to FansAdapter at creation. Every page is appended here.
     */
    private List<FansBean> fansList = new ArrayList<>();
    private FanEntity mFansEntity;
    private int pageNum = 1;
    /**
     * Decides whether a response clears the list. It is separate from getFans's isRefreshing
     * parameter, which only chooses which spinner to stop.
     */
    private boolean isRefeshing = true;
    @BindView(com.qualelia.app.R.id.my_fans_num)
    TextView mFansNumber;
    @BindView(com.qualelia.app.R.id.my_fans_profit)
    TextView mFansProfit;
    @BindView(com.qualelia.app.R.id.nav_right)
    TextView mRightBtn;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(com.qualelia.app.R.id.nav_title)
    TextView mTitle;
    @BindView(com.qualelia.app.R.id.user_level)
    TextView mStartLevel;
    @BindView(com.qualelia.app.R.id.list_fans)
    XListView mListView;
    private Activity mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(com.qualelia.app.R.layout.app_fragment_home_my_fans);
        // Read before any request; it is an empty string when no token is stored.
        token = MainApp.getSharedPreferences().getString("token", "");
        ButterKnife.bind(this);
        mTitle.setText(getString(com.qualelia.app.R.string.app_my_fanse));
        mRightBtn.setText(getString(com.qualelia.app.R.string.app_go_invite));
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);
        // These views are looked up again by the same ids as their @BindView fields.
        mStartLevel = (TextView) findViewById(com.qualelia.app.R.id.user_level);
        mListView = (XListView) findViewById(com.qualelia.app.R.id.list_fans);
        mListView.setXListViewListener(this);
        mAdapter = new FansAdapter(this, fansList, com.qualelia.app.R.layout.app_fragment_home_my_fans_item);
        mListView.setAdapter(mAdapter);
        // Load-more stays off until a response reports hasNext of 1.
        mListView.setPullLoadEnable(false);
        mListView.autoRefresh();
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(mContext);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(mContext);
    }


    private void getFans(final boolean isRefreshing) {
        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("pageNum", String.valueOf(pageNum));
        // The page size here must match the divisor of 10 in onLoadMore.
        params.put("page_length", "10");
        RequestClient.get("MyFans", params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable error, String content) {
                if (isRefreshing) {
                    mListView.stopRefresh();
                } else {
                    mListView.stopLoadMore();
                }
                super.onFailure(error, content);
            }


            @Override
            public void onStart() {
                super.onStart();
            }


            @Override
            public void onSuccess(String content) {
                if (isRefreshing) {
                    mListView.stopRefresh();
                } else {
                    mListView.stopLoadMore();
                }
                Logger.d("getFansList", content);
                try {
                    JSONObject json = new JSONObject(content);
                    String status = json.getString("status");
                    // Only "1" is accepted; a numeric 1 also reads as "1". Other statuses leave
                    // the list and the header unchanged.
                    if (status.equals("1")) {
                        String fans = json.getString("data");
                        // The "data" value is read as a string and parsed into FanEntity.
                        mFansEntity = JSON.parseObject(fans, FanEntity.class);
                        if (mFansEntity.getHasNext() == 1) {
                            mListView.setPullLoadEnable(true);
                        } else {
                            mListView.setPullLoadEnable(false);
                        }
                        // This checks the field, not the parameter. Both are set together by
                        // onRefresh and onLoadMore.
                        if (isRefeshing) {
                            fansList.clear();
                        }
                        // Count and money are overwritten on every page, so the header always
                        // shows the latest response's totals.
                        mFansNumber.setText(mFansEntity.getTotal_num() + "人");
                        mFansProfit.setText(mFansEntity.getTotal_money() + "元");
                        fansList.addAll(mFansEntity.getList_info());
                        mAdapter.notifyDataSetChanged();
                        mStartLevel.setText(mFansEntity.getStarlevel());
                    }
                } catch (JSONException e) {
                    if (isRefreshing) {
                        mListView.stopRefresh();
                    } else {
                        mListView.stopLoadMore();
                    }
                    e.printStackTrace();
                }
                super.onSuccess(content);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.qualelia.app.R.id.nav_right:
                Intent inviteIntent = new Intent(this, InviteActivity.class);
                startActivity(inviteIntent);
                break;
            case R.id.back:
                finish();
                break;
        }
    }


    @Override
    public void onRefresh() {
        isRefeshing = true;
        pageNum = 1;
        // Stamps the pull header with the current time before the request goes out.
        mListView.setRefreshTime(Util.getCurrentTime());
        getFans(true);
    }


    @Override
    public void onLoadMore() {
        isRefeshing = false;
        // The page number is derived from how many fans are already loaded. For example, 20 loaded
        // fans give 20 / 10 + 1 = 3.
        pageNum = fansList.size() / 10 + 1;
        getFans(false);
    }
}
