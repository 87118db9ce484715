/*
 * Shows a pull-to-refresh list of profit records from the "otherProfit" request, with the total
 * amount in a header text view. findViewById builds the adapter over the shared mProfitList and
 * starts the first load. The XListView callbacks onRefresh and onLoadMore check connectivity and
 * then call getProfitList. Its response handler either replaces or appends rows and writes the
 * total. Responses that arrive while the fragment is not resumed are dropped. onPause and onResume
 * open and close an analytics page session under TAG.
 */
package com.qualelia.center;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.qualelia.adapter.ProfitOtherSystemAdapter;
import com.qualelia.app.R;
import com.qualelia.app.RequestClient;
import com.qualelia.base.BaseFragment;
import com.qualelia.bean.ProfitSystemBean;
import com.qualelia.util.Util;
import com.qualelia.widget.refresh.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfitSystemOtherFragment extends BaseFragment implements XListView.IXListViewListener {

    /**
     * Page name sent to MobclickAgent. ProfitSystemRightFragment uses the same string, so
     * analytics cannot tell the two pages apart.
     */
    private static final String TAG = "转盘收益";
    private static ProfitSystemOtherFragment mInstance;

    @BindView(R.id.profit_read_list)
    XListView mListView;

    @BindView(R.id.empty)
    LinearLayout mEmptyView;

    @BindView(R.id.total_profit)
    TextView mTotalMoney;

    private int pageNum;
    private int page =1;
    private int paegNum;
    private ProfitOtherSystemAdapter mSystemAdapter;
    private List<ProfitSystemBean> mProfitList = new ArrayList<ProfitSystemBean>();

    @Override
    public View inflaterView(LayoutInflater inflater) {
        // ButterKnife.bind fills the @BindView fields. findViewById uses them straight away, so
        // binding has to happen here, before that method runs.
        View view = inflater.inflate(R.layout.app_activity_profit_system_list, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void findViewById(View view) {
        // The adapter is built over mProfitList itself, so the later clear/addAll plus
        // notifyDataSetChanged updates rows in place. Assigning a new list to the field would
        // detach it from the adapter.
        mSystemAdapter = new ProfitOtherSystemAdapter(getActivity(), mProfitList,
                R.layout.app_activity_profit_system_list_item2);
        mListView.setAdapter(mSystemAdapter);
        mListView.setEmptyView(mEmptyView);
        // Pull-up loading is turned off. Rows come from pull-down refresh or from the initial call
        // below.
        mListView.setPullLoadEnable(false);//上拉加载
        mListView.setXListViewListener(this);
        // The first load replaces the rows rather than appending to them.
        getProfitList(true);
    }

    /**
     * When isRefreshing is true the rows are replaced; when false they are appended.
     */
    private void getProfitList(final boolean isRefreshing) {

        // The only parameter sent is the token, so every call asks for the same data.
        RequestParams params = new RequestParams();
        params.put("token", mContext.token);
        RequestClient.get("otherProfit", params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable error) {
                // A failure turns off pull-to-refresh on this list. The toast is shown only while
                // the fragment is resumed, so a paused or detached page shows nothing.
                mListView.setPullRefreshEnable(false);
                if (isResumed())
                mContext.showToast(getString(R.string.errcode_network_response_timeout));
                super.onFailure(error);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.d("getProfitTodayList", content);
                // A late response is dropped whole, so the list and the total keep their previous
                // values.
                if (!isResumed()) return;

                try {
                    JSONObject object = new JSONObject(content);
                    String status = object.getString("status");
                    String msg = object.getString("msg");
                    // The total is written before status is checked, so it updates even when
                    // status is not "1". If "data" is missing, a JSONException is thrown and
                    // caught below, which skips both the rows and the message toast.
                    mTotalMoney.setText(object.getJSONObject("data").getString("total_money"));

                    if (status.equals("1")) {
                        // fastjson parses the list_info string into beans. It reads from a nested
                        // string, not from the org.json object.
                        List<ProfitSystemBean> list = JSON.parseArray(
                                object.getJSONObject("data").getString("list_info"),
                                ProfitSystemBean.class);

                        // A refresh stops the header spinner and clears the rows. A load-more
                        // stops the footer and keeps them. For example, with 10 rows shown, a
                        // 10-row response gives 10 rows after a refresh and 20 after a load-more.
                        if(isRefreshing){
                            mListView.stopRefresh();
                            mProfitList.clear();
                        }else{
                            mListView.stopLoadMore();
                        }

                        mProfitList.addAll(list);
                        mSystemAdapter.notifyDataSetChanged();

                    } else {
                        mContext.showToast(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    };

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onRefresh() {
        // When offline, the refresh spinner is stopped at once so the header does not stay stuck
        // in its loading state.
        if (!mContext.isNetAvaiable()) {
            mContext.showToast(getString(R.string.errcode_network_unavailable));
            mListView.stopRefresh();
        }else{
            pageNum = 1;
            // The refresh time is stamped before the request runs, whether or not it succeeds.
            mListView.setRefreshTime(Util.getCurrentTime());
            getProfitList(true);
        }
    }

    @Override
    public void onLoadMore() {
        if (!mContext.isNetAvaiable()) {
            mContext.showToast(getString(R.string.errcode_network_unavailable));
            mListView.stopLoadMore();
        }else{
            // Integer division assumes pages of 10 rows. For example, 25 rows gives 25/10+1 = 3,
            // and 20 rows also gives 3.
            pageNum = mProfitList.size()/10+1;
            getProfitList(false);
        }
    }
}
