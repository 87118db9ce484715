/*
 * Lists the current user's duobao records in a pull-to-refresh list with paging. initView hands
 * mRecords to MyRecordsAdapter and registers this class as the list listener. onResume resets to
 * page 1 and calls initData in refresh mode; initData asks ProductMylist for a page and either
 * replaces or appends to mRecords. onRefresh and onLoadMore call initData the same way after a
 * network check. The nav-right button opens AddressManageActivity.
 */
package com.qualelia.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.qualelia.account.AccountActivity;
import com.qualelia.adapter.MyRecordsAdapter;
import com.qualelia.app.RequestClient;
import com.qualelia.base.BaseActivity;
import com.qualelia.bean.MyDuoBaoEntity;
import com.qualelia.bean.MyRecordsBean;
import com.qualelia.bean.ProductBean;
import com.qualelia.util.Util;
import com.qualelia.widget.refresh.XListView;
import com.dalrozo.vj.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDuoBaoActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(com.qualelia.app.R.id.nav_title)
    TextView mNavTitle;
    @BindView(com.qualelia.app.R.id.nav_right)
    TextView mNavRight;
    @BindView(com.qualelia.app.R.id.empty_text)
    TextView mEmptyText;
    @BindView(com.qualelia.app.R.id.list_duobao)
    XListView mListView;
    @BindView(com.qualelia.app.R.id.empty)
    RelativeLayout mEmptyView;

    /**
     * Built in initView over mRecords, so mRecords must stay the same list object.
     */
    private MyRecordsAdapter mRecordsAdapter;

    private String productId;


    /**
     * One-based page number sent as pageNum. It is reset to 1 on resume and refresh and recomputed
     * on load-more.
     */
    private int pageNum = 1;
    /**
     * Sent as page_length; the same value drives the next-page arithmetic in onLoadMore.
     */
    private int pageSize = 10;
    private List<ProductBean> mShopList = new ArrayList<>();
    /**
     * List given to the adapter: cleared and refilled on refresh, appended to on load-more.
     */
    private List<MyRecordsBean> mRecords = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.qualelia.app.R.layout.app_activity_duobao_my);
        ButterKnife.bind(this);
        initView();
        // An empty token opens AccountActivity without finishing this activity, so this activity
        // stays underneath and onResume still sends its request.
        if (TextUtils.isEmpty(token)) {
            //未登录
            startActivity(new Intent(MyDuoBaoActivity.this, AccountActivity.class));
        }

    }

    /**
     * isRefreshing true replaces mRecords with the returned page; false appends the page. The
     * request uses the current pageNum, so callers must set pageNum first.
     */
    private void initData(final boolean isRefreshing) {

        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("page_length", String.valueOf(pageSize));
        RequestClient.get("ProductMylist", params, new AsyncHttpResponseHandler() {
            // Holds the last page parsed by this handler.
            private MyDuoBaoEntity mEntity;

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // Stops both indicators because the same handler serves refresh and load-more.
                mListView.stopRefresh();
                mListView.stopLoadMore();
                showToast(getString(com.qualelia.app.R.string.errcode_network_unavailable));
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int status = jsonObject.getInt("status");
                    // Status 1 carries the page under "data". Status -1 sends the user to login
                    // and closes this screen. Other values show "msg" and stop the indicators.
                    if (status == 1) {
                        mEntity = JSON.parseObject(jsonObject.getString("data"), MyDuoBaoEntity.class);
                        // A hasNext of 1 enables pulling for more; any other value disables it,
                        // which hides load-more on the last page.
                        if (mEntity.getHasNext() == 1) {
                            mListView.setPullLoadEnable(true);
                        } else {
                            mListView.setPullLoadEnable(false);
                        }
                        // mRecords is changed in place, never reassigned, and the adapter is
                        // notified afterwards.
                        if (isRefreshing) {
                            mRecords.clear();
                            mRecords.addAll(mEntity.getList_info());
                        } else {
                            mRecords.addAll(mEntity.getList_info());
                        }
                        mRecordsAdapter.notifyDataSetChanged();
                        mListView.stopRefresh();
                        mListView.stopLoadMore();
                    }
                    else if(jsonObject.getInt("status") == -1){
                        showToast(jsonObject.getString("msg"));
                        Intent intent = new Intent(MyDuoBaoActivity.this, AccountActivity.class);
                        startActivity(intent);
                        // Finishes so that going back from login does not return to this list.
                        MyDuoBaoActivity.this.finish();

                    }
                    else {
                        showToast(jsonObject.getString("msg"));
                        mListView.stopRefresh();
                        mListView.stopLoadMore();
                    }
                } catch (JSONException e) {
                    // A malformed body is logged and both indicators stop; mRecords is left
                    // unchanged.
                    e.printStackTrace();
                    mListView.stopRefresh();
                    mListView.stopLoadMore();
                }
            }
        });
    }

    private void initView() {
        mEmptyText.setText(getString(com.qualelia.app.R.string.app_hint_attend_empty));

        mBack.setOnClickListener(this);
        mNavRight.setOnClickListener(this);
        mNavRight.setText(getString(com.qualelia.app.R.string.app_title_address));
        mNavRight.setVisibility(View.VISIBLE);

        mNavTitle.setText(getString(com.qualelia.app.R.string.app_title_my_duobao));

        mListView.setXListViewListener(this);
        // The adapter receives mRecords itself together with the item_duobao_my row layout.
        mRecordsAdapter = new MyRecordsAdapter(this, mRecords, com.qualelia.app.R.layout.item_duobao_my);
        mListView.setAdapter(mRecordsAdapter);
        mListView.setEmptyView(mEmptyView);
        // Load-more stays off until a response reports that another page exists.
        mListView.setPullLoadEnable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including from AddressManageActivity or
        // AccountActivity, so the list reloads from page 1 each time.
        pageNum = 1;
        initData(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case com.qualelia.app.R.id.nav_right:
                startActivity(new Intent(MyDuoBaoActivity.this, AddressManageActivity.class));
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Without a network, only the refresh indicator is stopped and no request is sent; pageNum
        // keeps its value.
        if (!isNetAvaiable()) {
            showToast(getString(com.qualelia.app.R.string.errcode_network_unavailable));
            mListView.stopRefresh();
            return;
        }
        // Stamps the header with the current time before the request is sent.
        mListView.setRefreshTime(Util.getCurrentTime());
        pageNum = 1;
        initData(true);
    }

    @Override
    public void onLoadMore() {
        if (!isNetAvaiable()) {
            showToast(getString(com.qualelia.app.R.string.errcode_network_unavailable));
            mListView.stopLoadMore();
            return;
        }
        // The next page is derived from the records already held, assuming full pages of 10. For
        // 25 records, 25 / 10 + 1 = 3.
        pageNum = mRecords.size() / pageSize + 1;
        initData(false);
    }
}
