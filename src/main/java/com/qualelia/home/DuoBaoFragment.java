/*
 * Shows a paged product list under a scrolling ticker of recent winners, both fetched from server
 * endpoints through RequestClient. inflaterView binds the views, sets up listeners and the adapter
 * in initView, then requests the ticker text. The product list loads first from onResume, and
 * later from pull-to-refresh, load-more or a successful login. Every load goes through initData,
 * which shares pageNum, mShopList and isFirst with those triggers: a refresh replaces the list and
 * a load-more appends to it.
 */
package com.qualelia.home;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.qualelia.base.BaseFragment;
import com.qualelia.bean.ProductBean;
import com.qualelia.bean.ProductListBean;
import com.qualelia.bean.WinnerBean;
import com.qualelia.constant.Constants;
import com.qualelia.shop.AboutDuoBaoActivity;
import com.qualelia.shop.MyDuoBaoActivity;
import com.qualelia.shop.ShopAdapter;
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

public class DuoBaoFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    /**
     * Host activity, cast in initView; it supplies the progress dialog, toasts and network check,
     * so initView must run before any request or refresh callback.
     */
    private BaseActivity baseActivity;
    /**
     * Page sent with the next initData call; reset to 1 before every refresh and derived from the
     * list size before a load-more.
     */
    private int pageNum = 1;
    /**
     * Sent as page_length; onLoadMore divides by a literal 10, so page numbers only line up while
     * this stays 10.
     */
    private int pageSize = 10;
    private ShopAdapter mShopAdapter;
    /**
     * Backing list handed to mShopAdapter in initView and changed in place, so the adapter shows
     * changes once notifyDataSetChanged is called.
     */
    private List<ProductListBean> mShopList = new ArrayList<>();
    /**
     * Decides whether the list callbacks show and dismiss the progress dialog; onResume sets it to
     * false.
     */
    private boolean isFirst = true;
    @BindView(com.dalrozo.vj.R.id.back) ImageView mBack;
    @BindView(R.id.about_duobao) ImageView mAboutDuoBao;
    @BindView(R.id.nav_title) TextView mNavTitle;
    @BindView(R.id.nav_right) TextView mNavRight;
    @BindView(R.id.bao_header) ScrollTextView mHeader;
    @BindView(R.id.list_duobao) XListView mListView;

    @Override
    public View inflaterView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.app_activity_duobao, null);
        // Fields must be bound here before initView and getAttendNames touch them.
        ButterKnife.bind(this,v);
        initView();
        getAttendNames();
        return v;
    }

    @Override
    public void findViewById(View v) {
        // mBack is only bound in inflaterView, so this must run after it or mBack is still null.
        mBack.setVisibility(View.GONE);
    }

    /**
     * Runs once per view creation; a JSON error is only printed and leaves the ticker as it was.
     */
    private void getAttendNames() {
        RequestClient.get("ProductListScroll", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                Logger.d("attendNames", content);
                super.onSuccess(content);
                try {
                    JSONObject obj = new JSONObject(content);
                    // Expects data.list_info to hold a JSON array; fastjson maps each element onto
                    // a WinnerBean.
                    String list = obj.getJSONObject("data").getString("list_info");
                    List<WinnerBean> winnerList = JSON.parseArray(list, WinnerBean.class);
                    StringBuilder sBuilder = new StringBuilder();
                    for (int i = 0; i < winnerList.size(); i++) {
                         // Each winner adds prize time, user name and title between fixed Chinese
                         // labels, ending with a full-width comma, so two winners give two such
                         // segments back to back.
                         sBuilder.append(winnerList.get(i).getPrizetime()+"用户"+winnerList.get(i).getReadname()+"夺宝中奖:"+winnerList.get(i).getTitle()+"，");
                    }
                    // An empty winner list sets empty text and still starts the scroll.
                    mHeader.setText(sBuilder);
                    mHeader.startScroll();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * @description: 获取商家店铺列表
     */
    private void initData(final boolean isRefreh) {
        // isRefreh picks both the XListView indicator to stop and whether the reply replaces or
        // extends mShopList; callers set pageNum first.
        RequestParams params = new RequestParams();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("page_length", String.valueOf(pageSize));

        RequestClient.get("ProductList", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // isFirst is read when this callback runs, not when initData was called.
                if (isFirst) {
                    baseActivity.showProgressDialog();
                }
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                if (isFirst) {
                    baseActivity.dissmissProgressDialog();
                }
                // Stops whichever indicator started this request, so pull-to-refresh and
                // load-more never stay spinning after a reply, whatever its status.
                if (isRefreh) {
                    mListView.stopRefresh();
                } else {
                    mListView.stopLoadMore();
                }
                try {
                    JSONObject obj = new JSONObject(content);
                    int status = obj.getInt("status");
                    if (status == 1) {
                        String data = obj.getString("data");
                        ProductBean productBean = JSON.parseObject(data, ProductBean.class);
                        // Load-more is offered only while the server reports hasNext == 1; any
                        // other value turns it off.
                        if (productBean.getHasNext() == 1) {
                            mListView.setPullLoadEnable(true);
                        } else {
                            mListView.setPullLoadEnable(false);
                        }
                        List<ProductListBean> shopList = productBean.getList_info();
                        // An empty page changes nothing, so on refresh the items already shown
                        // stay in place.
                        if (shopList.size() > 0 && isRefreh) {
                            mShopList.clear();
                            mShopList.addAll(shopList);
                            mShopAdapter.notifyDataSetChanged();
                        } else if (shopList.size() > 0 && !isRefreh) {
                            mShopList.addAll(shopList);
                            mShopAdapter.notifyDataSetChanged();
                        }
                    } else if (status == -1) {
                        baseActivity.showToast(obj.getString("msg"));
                        Intent intent = new Intent(baseActivity, AccountActivity.class);
                        startActivityForResult(intent,Constants.INTENT_LOGIN);
                    }
                } catch (JSONException e) {
                    // A malformed body is only printed; the indicators were already stopped above.
                    e.printStackTrace();
                }
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // Mirrors the success path so the dialog and indicator are released when no reply
                // arrives.
                if (isFirst) {
                    baseActivity.dissmissProgressDialog();
                }
                if (isRefreh) {
                    mListView.stopRefresh();
                } else {
                    mListView.stopLoadMore();
                }
            }
        });
    }

    private void initView() {
        // Needs the host to be a BaseActivity; any other host throws ClassCastException here.
        baseActivity = (BaseActivity) getActivity();
        mBack.setOnClickListener(this);
        mAboutDuoBao.setOnClickListener(this);
        // Deferred through the view's message queue; sets the banner to one fifth of the screen
        // height, so a 1920 px screen gives 384 px.
        mAboutDuoBao.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearParams.height = ScreenUtils.getScreenHeight(baseActivity) / 5;
                mAboutDuoBao.setLayoutParams(linearParams);
            }
        });
        Picasso.with(baseActivity).load(R.drawable.bg_one_banner).into(mAboutDuoBao);
        mNavTitle.setText("1元夺宝");
        mNavRight.setVisibility(View.VISIBLE);
        mNavRight.setText(getString(R.string.app_title_my_duobao));
        mNavRight.setOnClickListener(this);
        mListView.setXListViewListener(this);
        // The adapter gets mShopList itself, which initData later edits in place.
        mShopAdapter = new ShopAdapter(getContext(), mShopList, R.layout.item_duobao);
        mListView.setAdapter(mShopAdapter);
        // Load-more stays off until a list reply reports another page.
        mListView.setPullLoadEnable(false);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the banner and the right navigation text have branches; clicks from any other id do
        // nothing.
        switch (v.getId()) {
            case R.id.about_duobao:
                startActivity(new Intent(baseActivity, AboutDuoBaoActivity.class));
                break;
            case R.id.nav_right:
                startActivity(new Intent(baseActivity, MyDuoBaoActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login reloads, from page 1 with the list replaced.
        if (requestCode == Constants.INTENT_LOGIN&&resultCode== Activity.RESULT_OK){ //登录
            if (baseActivity.isNetAvaiable()) {
                pageNum = 1;
                initData(true);
            } else {
                baseActivity.showToast(getString(R.string.errcode_network_unavailable));
            }
        }
    }

    @Override
    public void onRefresh() {
        // Without network no request is made, so the refresh spinner is stopped here instead of in
        // initData.
        if (baseActivity.isNetAvaiable()) {
            mListView.setRefreshTime(Util.getCurrentTime());
            pageNum = 1;
            initData(true);
        } else {
            baseActivity.showToast(getString(R.string.errcode_network_unavailable));
            mListView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        if (baseActivity.isNetAvaiable()) {
            int shopSum = mShopList.size();
            // Next page from the items already held, e.g. 20 items give 20 / 10 + 1 = page 3.
            pageNum = (shopSum / 10) + 1;
            initData(false);
        } else {
            baseActivity.showToast(getString(R.string.errcode_network_unavailable));
            // Stops the load-more indicator here, as no request will.
            mListView.stopLoadMore();
        }
    }

    @Override
    public void onResume() {
        // Reloads page 1 on every resume, including returns from the screens opened in onClick.
        pageNum = 1;
        initData(true);
        isFirst = false;
        super.onResume();
    }


}
