/*
 * Shows a profit list and total from the "SignListV2" request using the same list layout pieces as
 * the other profit page. No XListView listener is registered, so the only load is the one
 * findViewById starts. Each successful response replaces all rows in the shared mProfitList and
 * rewrites the total. Responses that arrive while the fragment is not resumed are ignored. onPause
 * and onResume open and close an analytics page session under TAG.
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
import com.qualelia.adapter.ProfitRightSystemAdapter;
import com.qualelia.app.R;
import com.qualelia.app.RequestClient;
import com.qualelia.base.BaseFragment;
import com.qualelia.bean.ProfitSystemBean;
import com.qualelia.widget.refresh.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfitSystemRightFragment extends BaseFragment {

    /**
     * This is the same analytics page name as ProfitSystemOtherFragment, so both report as one
     * page.
     */
    private static final String TAG = "转盘收益";
    private static ProfitSystemRightFragment mInstance;

    @BindView(R.id.profit_read_list)
    XListView mListView;

    @BindView(R.id.empty)
    LinearLayout mEmptyView;

    @BindView(R.id.total_profit)
    TextView mTotalMoney;

    private ProfitRightSystemAdapter mSystemAdapter;
    private int page =1;
    private List<ProfitSystemBean> mProfitList = new ArrayList<ProfitSystemBean>();

    @Override
    public View inflaterView(LayoutInflater inflater) {
        // ButterKnife.bind fills the @BindView fields that findViewById uses next.
        View view = inflater.inflate(R.layout.app_activity_profit_system_list2, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void findViewById(View view) {
        // The adapter wraps mProfitList directly. Keep mutating this list rather than replacing it.
        mSystemAdapter = new ProfitRightSystemAdapter(getActivity(), mProfitList,
                R.layout.app_activity_profit_system_list_item2);
        mListView.setAdapter(mSystemAdapter);
        mListView.setEmptyView(mEmptyView);
        // Pull-up loading is off and no listener is set, so the list offers neither load-more nor
        // a refresh callback.
        mListView.setPullLoadEnable(false);

        // The handler never reads the isRefreshing flag, so every response replaces the rows.
        getProfitList(true);
    }

    private void getProfitList(final boolean isRefreshing) {

        RequestParams params = new RequestParams();
        params.put("token", mContext.token);
        RequestClient.get("SignListV2", params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable error) {
                // After a failure, pull-to-refresh is turned off and a timeout toast is shown only
                // while resumed.
                mListView.setPullRefreshEnable(false);
                if (isResumed())
                mContext.showToast(getString(R.string.errcode_network_response_timeout));
                super.onFailure(error);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.d("getProfitTodayList", content);
                // Pull-to-refresh is turned off on every success, before the resumed check, so
                // this happens even when the response is then dropped.
                mListView.setPullRefreshEnable(false);
                if (!isResumed()) return;
                try {
                    JSONObject object = new JSONObject(content);
                    String status = object.getString("status");
                    String msg = object.getString("msg");
                    // The total is set before the status check. A missing "data" object throws,
                    // and the catch below skips the list update.
                    mTotalMoney.setText(object.getJSONObject("data").getString("total_money"));

                    if (status.equals("1")) {
                        List<ProfitSystemBean> list = JSON.parseArray(
                                object.getJSONObject("data").getString("list_info"),
                                ProfitSystemBean.class);

                        // The list is cleared and refilled rather than reassigned, because the
                        // adapter holds this same list.
                        mProfitList.clear();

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

}
