/*
 * Shows a paged history list for one product, whose id comes from the "productId" intent extra and
 * is sent to the ProductListOld endpoint. onCreate reads the id and calls initView, which sets up
 * the list with an empty view and both pull gestures off, then calls getHistoryData when the
 * network is up. onCreate then also calls initData for page 1. initData sends pageNum and
 * page_length and serves refresh, load-more and the return from login, while getHistoryData sends
 * no paging fields and ignores status -1. Both replies write the shared mEntity and mShopList and
 * switch load-more from hasNext.
 */
package com.qualelia.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.qualelia.account.AccountActivity;
import com.qualelia.adapter.ProductHistoryAdapter;
import com.qualelia.app.RequestClient;
import com.qualelia.base.BaseActivity;
import com.qualelia.bean.ProductHistoryBean;
import com.qualelia.bean.ProductHistoryEntity;
import com.qualelia.constant.Constants;
import com.qualelia.util.Util;
import com.qualelia.widget.refresh.XListView;
import com.dalrozo.vj.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DuoBaoHistoryActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(com.qualelia.app.R.id.nav_title)
    TextView mNavTitle;
    @BindView(com.qualelia.app.R.id.nav_right)
    TextView mNavRight;
    @BindView(com.qualelia.app.R.id.list_duobao)
    XListView mListView;
    @BindView(com.qualelia.app.R.id.empty)
    RelativeLayout mEmptyView;

    private ProductHistoryAdapter mShopAdapter;
    private int pageNum = 1;
    private int pageSize = 10;
    private List<ProductHistoryBean> mShopList = new ArrayList<>();
    /**
     * Product whose history is listed; it is sent as product_id with every request and is null if
     * the extra was absent.
     */
    private String productId;
    /**
     * Last parsed reply page, overwritten by whichever of the two requests succeeds last.
     */
    private ProductHistoryEntity mEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.qualelia.app.R.layout.app_activity_duobao_my);
        ButterKnife.bind(this);
        // Read before initView because the request it starts already sends product_id.
        productId = getIntent().getStringExtra("productId");
        initView();
        pageNum = 1;
        // Loads page 1 whatever the network check in initView decided.
        initData(true);
    }

    /**
     * Fetches page pageNum; isRefresh chooses between replacing the list and stopping the refresh
     * indicator, or appending and stopping load-more.
     */
    private void initData(final boolean isRefresh) {
        RequestParams params = new RequestParams();
        params.put("title", "");
        params.put("token", token);
        params.put("product_id", productId);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("page_length", String.valueOf(pageSize));
        RequestClient.get("ProductListOld", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                if (isRefresh) {
                    mListView.stopRefresh();
                } else {
                    mListView.stopLoadMore();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject object = new JSONObject(content);
                    if (object.getInt("status") == 1) {
                        mEntity = JSON.parseObject(object.getString("data"), ProductHistoryEntity
                                .class);
                        // Load-more is enabled only while the server reports hasNext of 1.
                        if (mEntity.getHasNext() == 1) {
                            mListView.setPullLoadEnable(true);
                        } else {
                            mListView.setPullLoadEnable(false);
                        }
                        // On refresh an empty page clears the list, which lets the empty view
                        // appear.
                        if (isRefresh) {
                            mListView.stopRefresh();
                            mShopList.clear();
                            mShopList.addAll(mEntity.getList_info());
                        } else {
                            mShopList.addAll(mEntity.getList_info());
                            mListView.stopLoadMore();
                        }
                        mShopAdapter.notifyDataSetChanged();
                    } else if (object.getInt("status") == -1) {
                        // Shows the server message and opens the login screen; onActivityResult
                        // then reloads page 1 on RESULT_OK.
                        showToast(object.getString("msg"));
                        Intent intent = new Intent(DuoBaoHistoryActivity.this, AccountActivity.class);
                        startActivityForResult(intent, Constants.INTENT_LOGIN);
                    }
                } catch (JSONException e) {
                    // A malformed reply still stops the indicator, so the list does not stay in
                    // its loading state.
                    if (isRefresh) {
                        mListView.stopRefresh();
                    } else {
                        mListView.stopLoadMore();
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login screen opened by initData triggers the reload.
        if (requestCode == Constants.INTENT_LOGIN && resultCode == RESULT_OK) {
            pageNum = 1;
            initData(true);
        }
    }

    private void initView() {
        mBack.setOnClickListener(this);
        mNavTitle.setText(getString(com.qualelia.app.R.string.app_title_duobao_history));
        mListView.setXListViewListener(this);
        mShopAdapter = new ProductHistoryAdapter(this, mShopList, com.qualelia.app.R.layout.item_duobao_history);
        mListView.setAdapter(mShopAdapter);
        // AdapterView shows mEmptyView in place of the list whenever the adapter has no rows.
        mListView.setEmptyView(mEmptyView);
        // Both pull gestures start off; a reply with hasNext of 1 switches load-more on.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
        if (!isNetAvaiable()) {
            showToast(getString(com.qualelia.app.R.string.errcode_network_unavailable));
        } else {
            getHistoryData(true);
        }
    }

    /**
     * Sends the same request as initData without pageNum or page_length. The reply is handled
     * alike, except that status -1 is ignored and a network failure stops no indicator.
     */
    private void getHistoryData(final boolean isRefresh) {
        RequestParams params = new RequestParams();
        params.put("title", "");
        params.put("token", token);
        params.put("product_id", productId);
        RequestClient.get("ProductListOld", params, new AsyncHttpResponseHandler() {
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
                try {
                    JSONObject object = new JSONObject(content);
                    if (object.getInt("status") == 1) {
                        mEntity = JSON.parseObject(object.getString("data"), ProductHistoryEntity
                                .class);
                        if (mEntity.getHasNext() == 1) {
                            mListView.setPullLoadEnable(true);
                        } else {
                            mListView.setPullLoadEnable(false);
                        }
                        // initView passes true, so this branch clears and refills the list.
                        if (isRefresh) {
                            mListView.stopRefresh();
                            mShopList.clear();
                            mShopList.addAll(mEntity.getList_info());
                        } else {
                            mShopList.addAll(mEntity.getList_info());
                            mListView.stopLoadMore();
                        }
                        mShopAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    if (isRefresh) {
                        mListView.stopRefresh();
                    } else {
                        mListView.stopLoadMore();
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button is the only view given this listener, so it is the only case.
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (!isNetAvaiable()) {
            showToast(getString(com.qualelia.app.R.string.errcode_network_unavailable));
            mListView.stopRefresh();
        } else {
            // pageNum is reset before the request so initData sends page 1; the refresh time is
            // set just after, since the request runs asynchronously.
            pageNum = 1;
            initData(true);
            mListView.setRefreshTime(Util.getCurrentTime());
        }

    }

    @Override
    public void onLoadMore() {
        if (!isNetAvaiable()) {
            showToast(getString(com.qualelia.app.R.string.errcode_network_unavailable));
            mListView.stopLoadMore();
        } else {
            // Next page from the loaded count, e.g. 10 items gives page 2 and 15 gives page 2
            // again.
            pageNum = mShopList.size() / pageSize + 1;
            initData(false);
        }

    }
}
