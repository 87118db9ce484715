/*
 * Shows the user's withdrawal records in a pull-to-refresh list. Each onResume and each pull
 * refresh call getRecordList, which requests the record list and, on success, replaces the list
 * contents in place. Loading more is disabled: onLoadMore only stops the footer. getInstance hands
 * out one shared static instance, and onResume/onPause mark the start and end of the page for
 * analytics.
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
import com.qualelia.util.Logger;
import com.qualelia.widget.refresh.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TakeMoneyRecordsLeftFragment extends BaseFragment
    implements XListView.IXListViewListener {

  private static final String TAG = "已完成记录";
  /**
   * Created lazily and without synchronization; every getInstance call returns the same object.
   */
  private static TakeMoneyRecordsLeftFragment mInstance;

  @BindView(R.id.profit_read_list) XListView mListView;
  @BindView(R.id.layout_total_profit) RelativeLayout mLayoutTotalProfit;
  @BindView(R.id.empty) LinearLayout mEmptyView;

  private int page = 1, pageNum;
  private TakeMoneyRecordsAdapter mRecordAdapter;
  /**
   * The adapter holds this same list, so updates go through clear/addAll on it rather than
   * assigning a new list.
   */
  private List<MoneyRecordsBean> mRecordList = new ArrayList<>();


  public static TakeMoneyRecordsLeftFragment getInstance() {
    if (mInstance == null) {
      mInstance = new TakeMoneyRecordsLeftFragment();
    }
    return mInstance;
  }

  @Override
  public View inflaterView(LayoutInflater inflater) {
    View view =
        inflater.inflate(R.layout.app_activity_profit_system_list, null);
    // The fields used in findViewById are set here.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void findViewById(View view) {
    mLayoutTotalProfit.setVisibility(View.GONE);
    mListView.setXListViewListener(this);
    mRecordAdapter = new TakeMoneyRecordsAdapter(getActivity(), mRecordList,
        R.layout.app_activity_money_records_list_item);
    mListView.setAdapter(mRecordAdapter);
    // The list shows this view whenever the adapter has no rows.
    mListView.setEmptyView(mEmptyView);
    mListView.setPullLoadEnable(false);
  }

  private void getRecordList() {
    RequestParams params = new RequestParams();
    params.put("token", mContext.token);
    params.put("type", "1");
    Logger.d("recordings", params.toString());
    RequestClient.get("WithDrawalList", params,
        new AsyncHttpResponseHandler() {

          @Override
          public void onFailure(Throwable error) {
            // A failed request stops the refresh header and keeps the rows already shown.
            mListView.stopRefresh();
            super.onFailure(error);
          }

          @Override
          public void onSuccess(String response) {
            super.onSuccess(response);
            Log.d("getWidthDrawList", response);
            mListView.stopRefresh();
            // A response is applied only while the fragment is resumed; otherwise the data is
            // dropped, though the header still stops.
            if (isResumed()) {
              try {
                JSONObject json = new JSONObject(response);
                if (json.getInt("status") == 1) {
                  // data.list_info holds a JSON array string that fastjson maps to beans. Any
                  // status other than 1 leaves the list unchanged.
                  List<MoneyRecordsBean> array = JSON.parseArray(
                      json.getJSONObject("data").getString("list_info"),
                      MoneyRecordsBean.class);
                  mRecordList.clear();
                  mRecordList.addAll(array);
                  mRecordAdapter.notifyDataSetChanged();
                }
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
          }
        });
  }

  @Override
  public void onRefresh() {
    // Without a network the request is skipped: a toast is shown and the header stops.
    if (!mContext.isNetAvaiable()) {
      mContext.showToast(getString(R.string.errcode_network_unavailable));
      mListView.stopRefresh();
      return;
    } else {
      // Refresh always reloads the whole list with the same request.
      pageNum = 1;
      getRecordList();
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
    // The list is fetched again each time the fragment resumes, not only on first display.
    getRecordList();
    MobclickAgent.onPageStart(TAG);
  }

  @Override
  public void onLoadMore() {
    mListView.stopLoadMore();
  }
}
