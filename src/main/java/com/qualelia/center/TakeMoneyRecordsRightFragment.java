/*
 * Shows the user's withdrawal records of type "2" in a list. Each time the fragment resumes,
 * getRecordList fetches WithDrawalList with the user's token. fastjson turns the data.list_info
 * array into MoneyRecordsBean objects, and those replace the contents of mRecordList, the same
 * list the adapter renders. ButterKnife fills the view fields when inflaterView binds them, and
 * findViewById then wires the adapter and empty view, so both must have run before a response
 * arrives. Resume and pause also start and end analytics page tracking under TAG.
 */
package com.qualelia.center;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.qualelia.adapter.TakeMoneyRecordsAdapter;
import com.qualelia.app.R;
import com.qualelia.app.RequestClient;
import com.qualelia.base.BaseFragment;
import com.qualelia.bean.MoneyRecordsBean;
import com.qualelia.widget.refresh.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 提现中的记录列表
 */
public class TakeMoneyRecordsRightFragment extends BaseFragment {


    @BindView(R.id.profit_read_list)
    XListView mListView;
    @BindView(R.id.empty)
    LinearLayout mEmptyView;
    @BindView(R.id.layout_total_profit)
    RelativeLayout mLayoutTotalProfit;
    private TakeMoneyRecordsAdapter mRecordAdapter;

    private int page = 1;
    // 记录数据集合
    private List<MoneyRecordsBean> mRecordList = new ArrayList<MoneyRecordsBean>();


    private static TakeMoneyRecordsRightFragment mInstance;

    private static final String TAG = "正在处理记录";

    /**
     * Creates the fragment on the first call and hands back that same object on every later call,
     * so all callers share its list and adapter state.
     */
    public static TakeMoneyRecordsRightFragment getInstance() {
        if (null == mInstance) {
            mInstance = new TakeMoneyRecordsRightFragment();
        }
        return mInstance;
    }

    @Override
    public View inflaterView(LayoutInflater inflater) {
        View convertView = inflater.inflate(R.layout.app_activity_profit_system_list, null);
        ButterKnife.bind(this, convertView);
        return convertView;
    }

    @Override
    public void findViewById(View view) {
        mLayoutTotalProfit.setVisibility(View.GONE);
        mRecordAdapter = new TakeMoneyRecordsAdapter(getActivity(), mRecordList, R.layout.app_activity_money_records_list_item_right);

        mListView.setAdapter(mRecordAdapter);
        mListView.setEmptyView(mEmptyView);
        // Pull-to-load-more is turned off because the request sends no page number and each fetch
        // replaces the whole list.
        mListView.setPullLoadEnable(false);

    }

    private void getRecordList() {
        RequestParams params = new RequestParams();
        params.put("token", mContext.token);
        params.put("type", "2");
        RequestClient.get("WithDrawalList", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error) {
                // Pull-to-refresh is switched off whether the call fails or succeeds, so the list
                // is refreshed only by the fetch in onResume.
                mListView.setPullRefreshEnable(false);
                super.onFailure(error);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.d("getProfitTodayList", content);
                mListView.setPullRefreshEnable(false);
                try {
                    JSONObject json = new JSONObject(content);
                    JSONObject data = json.getJSONObject("data");

                    // For example, a data object whose list_info holds two records yields a
                    // two-item list. If data or list_info is missing, getJSONObject or getString
                    // throws JSONException and the shown records stay as they were.
                    List<MoneyRecordsBean> list = JSON.parseArray(data.getString("list_info"), MoneyRecordsBean.class);
                    mRecordList.clear();
                    mRecordList.addAll(list);
                    mRecordAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again on every resume, so coming back to this screen reloads the
        // records.
        getRecordList();
        MobclickAgent.onPageStart(TAG);
    }
}
