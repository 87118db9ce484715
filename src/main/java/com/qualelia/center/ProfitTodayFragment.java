/*
 * Shows today's reading profit: a header with read count, profit sum and per-channel share counts,
 * plus a list of entries from the "TodList" request. Views are set up both by ButterKnife in
 * inflaterView and findViewById and by direct lookups in onCreateView. Loading starts when the
 * page becomes visible, either through setUserVisibleHint(true) or through onResume while the hint
 * is true. A successful response is stored in mTodayEntity, initData writes it into the header,
 * and its list goes into the shared mTodayList.
 */
package com.qualelia.center;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.qualelia.adapter.ProfitTodayAdapter;
import com.qualelia.app.R;
import com.qualelia.app.RequestClient;
import com.qualelia.base.BaseFragment;
import com.qualelia.bean.ProfitTodayBean;
import com.qualelia.bean.ProfitTodayEntity;
import com.qualelia.util.Logger;
import com.qualelia.util.Util;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfitTodayFragment extends BaseFragment {

    private static final String TAG = "今日收益";
    @BindView(R.id.profit_read_list)
    ListView mListView;
    @BindView(R.id.empty)
    TextView mEmptyView;
    @BindView(R.id.nav_title)
    TextView mTitle;//标题
    @BindView(R.id.read_title)
    TextView mReadTitle;//今日阅读
    @BindView(R.id.read_count)
    TextView mReadCount;//阅读文章
    @BindView(R.id.qq_count)
    TextView mQQCount;//手机QQ
    @BindView(R.id.profit_num)
    TextView mProfitNum;//收益
    @BindView(R.id.weixin_count)
    TextView mWeiXinCount;
    @BindView(R.id.weibo_count)
    TextView mWeiboCount;

    private int page = 1;
    private boolean isRefreshing = true;

    ProfitTodayAdapter mToadyAdapter;
    private boolean isVisiable;
    /**
     * Holds the summary that was parsed last. initData reads all of its header values from this
     * object.
     */
    private ProfitTodayEntity mTodayEntity;
    private List<ProfitTodayBean> mTodayList = new ArrayList<ProfitTodayBean>();

    @Override
    public View inflaterView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.app_activity_profit_reading_list, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void findViewById(View view) {
        mReadTitle.setText(getString(R.string.app_title_profit_reading_today));
        // The adapter wraps mTodayList, which onSuccess clears and refills in place.
        mToadyAdapter = new ProfitTodayAdapter(getActivity(), mTodayList,
                R.layout.app_activity_profit_reading_list_today_item);
        mListView.setAdapter(mToadyAdapter);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view field except mTitle is looked up by id here, so mTitle is set only through
        // the ButterKnife binding.
        View view = inflater.inflate(R.layout.app_activity_profit_reading_list, null);
        mListView = (ListView) view.findViewById(R.id.profit_read_list);
        mProfitNum = (TextView) view.findViewById(R.id.profit_num);
        mEmptyView = (TextView) view.findViewById(R.id.empty);
        mReadTitle = (TextView) view.findViewById(R.id.read_title);
        mReadTitle.setText(getString(R.string.app_title_profit_reading_today));
        mReadCount = (TextView) view.findViewById(R.id.read_count);
        mWeiboCount = (TextView) view.findViewById(R.id.weibo_count);

        mQQCount = (TextView) view.findViewById(R.id.qq_count);
        mWeiXinCount = (TextView) view.findViewById(R.id.weixin_count);
        // When mTodayList is empty, the list shows mEmptyView instead.
        mListView.setEmptyView(mEmptyView);
        // A page rebuilt after leaving the pager keeps its rows.
        mListView.setAdapter(mToadyAdapter);
        return view;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The page loads every time it is shown, not only the first time.
        if (isVisibleToUser) {
            getProfitList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first page is told it is visible before it has a host, so it loads here.
        if (getUserVisibleHint()) {
            getProfitList();
        }
        MobclickAgent.onPageStart(TAG);
    }

    private void getProfitList() {
        // Without mContext there is no token to send, so the call is skipped. onResume tries again
        // once the page is visible.
        if (mContext == null) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("token", mContext.token);
        Logger.d("todayParam", params.toString());
        RequestClient.get("TodList", params, new AsyncHttpResponseHandler() {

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
                // A null body or a page that is not resumed stops here, before any parsing or view
                // writes.
                if (content == null || !isResumed()) return;

                Log.d("getProfitTodayList", content);
                try {
                    JSONObject object = new JSONObject(content);
                    String msg = object.getString("msg");
                    String status = object.getString("status");
                    // A status other than "1" is ignored without a toast, and the header and rows
                    // keep their old values.
                    if (status.equals("1")) {
                        mTodayEntity = JSON.parseObject(
                                object.getString("data"),
                                ProfitTodayEntity.class);

                        // Rows are cleared only when the new list is non-empty. For example, 3
                        // rows shown and an empty response leaves 3 rows, while a 2-item response
                        // leaves 2.
                        if(mTodayEntity.getList_info().size()>0){
                            mTodayList.clear();
                        }
                        // The header is refreshed before the rows are added, so it updates even
                        // when the list is empty.
                        initData();
                        mTodayList.addAll(mTodayEntity.getList_info());

                        // If no adapter exists yet, one is created and attached here. Otherwise
                        // the existing adapter is told that the shared list changed.
                        if (mToadyAdapter == null) {
                            mToadyAdapter = new ProfitTodayAdapter(getActivity(), mTodayList,
                                    R.layout.app_activity_profit_reading_list_today_item);
                            mListView.setAdapter(mToadyAdapter);
                        } else {
                            mToadyAdapter.notifyDataSetChanged();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    };

    /**
     * Writes the values from mTodayEntity into the header text views. The counts are strings set
     * as they arrive.
     */
    protected void initData() {
        if (mTodayEntity != null) {
            mReadCount.setText(mTodayEntity.getRead_count());
        }

        // sum_money arrives as a string and goes through Float.valueOf before Util.formatMoney.
        // For example, "1.5" becomes 1.5f before it is formatted.
        mProfitNum.setText(Util.formatMoney(Float.valueOf(mTodayEntity.getSum_money())));
        mQQCount.setText(mTodayEntity.getQzone_count());
        mWeiXinCount.setText(mTodayEntity.getWeixin_count());
        mWeiboCount.setText(mTodayEntity.getSina_count());
    }
}
