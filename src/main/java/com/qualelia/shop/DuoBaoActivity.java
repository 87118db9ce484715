/*
 * Shows a paged product list under a scrolling banner of recent winners, using two GET requests
 * through RequestClient. onCreate binds the views, sets up the list and starts the one-off winners
 * request. The product list itself is first loaded by onResume, which also reloads page 1 each
 * time the screen returns to the foreground. Pull-to-refresh, load-more and a successful return
 * from the login screen all go through initData, which replaces or appends to mShopList (the list
 * shared with the adapter) and switches load-more on or off from the server's hasNext flag. A
 * reply status of -1 sends the user to AccountActivity for a result.
 */
package com.qualelia.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.qualelia.account.AccountActivity;
import com.qualelia.app.R;
import com.qualelia.app.RequestClient;
import com.qualelia.base.BaseActivity;
import com.qualelia.bean.ProductBean;
import com.qualelia.bean.ProductListBean;
import com.qualelia.bean.WinnerBean;
import com.qualelia.constant.Constants;
import com.qualelia.util.Logger;
import com.qualelia.util.ScreenUtils;
import com.qualelia.util.Util;
import com.qualelia.widget.ScrollTextView;
import com.qualelia.widget.refresh.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, pull-list and item-click listener; initView registers it on the views.
 */
public class DuoBaoActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

    @BindView(com.dalrozo.vj.R.id.back)
    ImageView mBack;
    @BindView(R.id.about_duobao)
    ImageView mAboutDuoBao;
    @BindView(R.id.nav_title)
    TextView mNavTitle;
    @BindView(R.id.nav_right)
    TextView mNavRight;
    @BindView(R.id.bao_header)
    ScrollTextView mHeader;
    @BindView(R.id.list_duobao)
    XListView mListView;

    /**
     * Adapter over mShopList; each change to that list is followed by notifyDataSetChanged so the
     * rows match it.
     */
    private ShopAdapter mShopAdapter;
    /**
     * Page to request, counted from 1; onRefresh, onResume and the return from login reset it and
     * onLoadMore recomputes it from the item count.
     */
    private int pageNum = 1;
    /**
     * Items requested per page; also the divisor onLoadMore uses to turn the loaded count into the
     * next page number.
     */
    private int pageSize = 10;
    /**
     * Backing list shared with mShopAdapter; it is changed only in initData's success handler.
     */
    private List<ProductListBean> mShopList = new ArrayList<>();
    // 是否是第一次进入
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_duobao);
        ButterKnife.bind(this);
        initView();
        // The winners banner is fetched once per creation; the product list is left to onResume,
        // which follows onCreate.
        getAttendNames();
    }

    private void getAttendNames() {
        RequestClient.get("ProductListScroll", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                Logger.d("attendNames", content);
                super.onSuccess(content);
                try {
                    JSONObject object = new JSONObject(content);
                    // The reply is read as data.list_info; a missing key throws JSONException,
                    // which is only logged, so the banner keeps its old text.
                    List<WinnerBean> list = JSON.parseArray(object.getJSONObject("data").getString
                            ("list_info"),WinnerBean.class);
                    StringBuilder builder = new StringBuilder();
                    // Each winner becomes one segment of prize time, name and product title ending
                    // in a full-width comma; an empty list yields empty text that still starts
                    // scrolling.
                    for (int i = 0; i < list.size(); i++) {
                        builder.append(list.get(i).getPrizetime() + "用户" + list.get(i).getReadname()
                                + "夺宝中奖:"
                                + list.get(i).getTitle()+"，");
                    }
                    mHeader.setText(builder);
                    mHeader.startScroll();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests page pageNum of size pageSize, so callers must set pageNum first. isRefresh picks
     * whether the reply replaces or extends the list, and which pull indicator is stopped.
     */
    private void initData(boolean isRefresh) {
        RequestParams params = new RequestParams();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("page_length", String.valueOf(pageSize));
        RequestClient.get("ProductList", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // The progress dialog is gated on isFirst, which onResume clears after issuing its
                // request.
                if (isFirst) {
                    showProgressDialog();
                }
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                if (isFirst) {
                    dissmissProgressDialog();
                }
                // Stops whichever indicator the caller started, whatever the reply, before the
                // items are merged.
                if (isRefresh) {
                    mListView.stopRefresh();
                } else {
                    mListView.stopLoadMore();
                }
                try {
                    JSONObject object = new JSONObject(content);
                    if (object.getInt("status") == 1) {
                        ProductBean bean = JSON.parseObject(object.getString("data"),
                                ProductBean.class);
                        // A hasNext of 1 enables pull-to-load-more and any other value disables
                        // it, so the footer is offered only while the server reports more pages.
                        if (bean.getHasNext() == 1) {
                            mListView.setPullLoadEnable(true);
                        } else {
                            mListView.setPullLoadEnable(false);
                        }

                        List<ProductListBean> list = bean.getList_info();

                        // An empty page changes nothing, so on refresh the old items stay on
                        // screen rather than being cleared.
                        if (list.size() > 0 && isRefresh) {
                            mShopList.clear();
                            mShopList.addAll(list);
                            mShopAdapter.notifyDataSetChanged();
                        } else if (list.size() > 0 && !isRefresh) {
                            mShopList.addAll(list);
                            mShopAdapter.notifyDataSetChanged();
                        }

                    } else if (object.getInt("status") == -1) {
                        // Shows the server message and opens the login screen; onActivityResult
                        // reloads page 1 when it comes back with RESULT_OK. Status values other
                        // than 1 and -1 are ignored.
                        showToast(object.getString("msg"));
                        Intent intent = new Intent(DuoBaoActivity.this, AccountActivity.class);
                        startActivityForResult(intent, Constants.INTENT_LOGIN);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // On a network failure the list keeps its items; only the dialog and the pull
                // indicator are cleared.
                if (isFirst) {
                    dissmissProgressDialog();
                }
                if (isRefresh) {
                    mListView.stopRefresh();
                } else {
                    mListView.stopLoadMore();
                }
            }
        });
    }

    private void initView() {
        mBack.setOnClickListener(this);
        mAboutDuoBao.setOnClickListener(this);
        // Posted to run later on the UI thread; it sizes the banner to a fifth of the screen
        // height, e.g. a 1920 px screen gives 384 px.
        mAboutDuoBao.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.height = ScreenUtils.getScreenHeight(DuoBaoActivity.this) / 5;
                mAboutDuoBao.setLayoutParams(params);
            }
        });
        Picasso.with(this).load(R.drawable.bg_one_banner).into(mAboutDuoBao);
        mNavTitle.setText("1元夺宝");
        mNavRight.setVisibility(View.VISIBLE);
        mNavRight.setText(getString(R.string.app_title_my_duobao));
        mNavRight.setOnClickListener(this);
        mListView.setXListViewListener(this);
        mShopAdapter = new ShopAdapter(this, mShopList, R.layout.item_duobao);
        mListView.setAdapter(mShopAdapter);
        // Load-more stays off until a reply reports hasNext of 1.
        mListView.setPullLoadEnable(false);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; the three ids match the views given this listener in initView.
        switch (v.getId()) {
            case com.dalrozo.vj.R.id.back:
                finish();
                break;
            case R.id.about_duobao:
                startActivity(new Intent(this, AboutDuoBaoActivity.class));
                break;
            case R.id.nav_right:
                startActivity(new Intent(this, MyDuoBaoActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login screen opened by initData triggers a reload from
        // page 1.
        if (requestCode == Constants.INTENT_LOGIN && resultCode == RESULT_OK) {
            if (isNetAvaiable()) {
                pageNum = 1;
                initData(true);
            } else {
                showToast(getString(R.string.errcode_network_unavailable));
            }
        }
    }

    @Override
    public void onRefresh() {
        if (isNetAvaiable()) {
            mListView.setRefreshTime(Util.getCurrentTime());
            pageNum = 1;
            initData(true);
        } else {
            showToast(getString(R.string.errcode_network_unavailable));
            mListView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        if (isNetAvaiable()) {
            // Derives the next page from how many items are loaded, e.g. 20 items with pageSize 10
            // give page 3.
            pageNum = mShopList.size() / pageSize + 1;
            initData(false);
        } else {
            showToast(getString(R.string.errcode_network_unavailable));
            mListView.stopLoadMore();
        }
    }

    @Override
    protected void onResume() {
        // Each return to the foreground reloads page 1 with isRefresh true, replacing the list
        // with fresh data.
        pageNum = 1;
        initData(true);
        // Cleared after the request is issued, so later loads do not raise the progress dialog.
        isFirst = false;
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
