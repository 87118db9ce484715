/*
 * Shows the all-time profit summary and a per-month list inside ProfitDetailReadingActivity.
 * onAttach stores the host, which must be that activity, and onCreateView finds the views and
 * attaches the adapter. Every onResume posts to AllList with the host's token. A successful
 * response fills the counters through initData and the list through mMonthList, and tapping a
 * month opens ProfitDetailsActivity with its date.
 */
package com.qualelia.center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qualelia.adapter.ProfitMonthAdapter;
import com.qualelia.app.R;
import com.qualelia.app.RequestClient;
import com.qualelia.bean.ProfitMonthBean;
import com.qualelia.bean.ProfitMonthEntity;
import com.qualelia.util.Logger;
import com.qualelia.util.Util;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfitAllFragment extends Fragment implements AdapterView.OnItemClickListener {
	private static final String TAG = "全部收益";
	private TextView mProfitNum;
	private TextView mReadCount;
	private TextView mWeiboCount;
	private TextView mQQCount;
	private TextView mWeiXinCount;
	private TextView mReadTitle;
	private TextView mTitle;
	private TextView mEmptyView;
	/**
	 * Overwritten by each getInstance call, which returns a fresh fragment every time.
	 */
	private static ProfitAllFragment mInstance;

	public static ProfitAllFragment getInstance() {
		mInstance = new ProfitAllFragment();
		return mInstance;
	}

	private ListView mListView;
	private ProfitDetailReadingActivity mContext;
	private ProfitMonthAdapter mMonthAdapter;
	private ProfitMonthEntity mMonthEntity;
	private int page = 1;
	private List<ProfitMonthBean> mMonthList = new ArrayList<ProfitMonthBean>();
	private boolean isVisiable = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the fragment is attached to any other activity
		// type.
		mContext = (ProfitDetailReadingActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.app_activity_profit_reading_list, null);
		mListView = (ListView) view.findViewById(R.id.profit_read_list);
		mEmptyView = (TextView) view.findViewById(R.id.empty);
		mProfitNum = (TextView) view.findViewById(R.id.profit_num);
		mReadTitle = (TextView) view.findViewById(R.id.read_title);
		// The read title gets the all-time text here; the counters are filled later by initData.
		mReadTitle.setText(getString(R.string.app_title_profit_reading_all));
		mReadCount = (TextView) view.findViewById(R.id.read_count);
		mWeiboCount = (TextView) view.findViewById(R.id.weibo_count);
		mQQCount = (TextView) view.findViewById(R.id.qq_count);
		mWeiXinCount = (TextView) view.findViewById(R.id.weixin_count);
		mMonthAdapter = new ProfitMonthAdapter(getActivity(), mMonthList, R.layout.app_activity_profit_reading_list_item);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mMonthAdapter);
		mListView.setEmptyView(mEmptyView);
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Only delegates to the parent; loading is driven by onResume, not by visibility.
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's item at the tapped position is the month bean, and its date is passed as
		// the date extra.
		ProfitMonthBean nowMonth =  (ProfitMonthBean) parent.getItemAtPosition(position);
		Intent intent = new Intent();
		intent.putExtra("date",nowMonth.getDate());
		intent.setClass(getActivity(), ProfitDetailsActivity.class);
		startActivity(intent);
	}

	private void getProfitList() {
		RequestParams params = new RequestParams();
		params.put("token", mContext.token);
		Logger.d("allProfit",params.toString());
		RequestClient.post("AllList", params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				// Responses that arrive after the fragment has paused are dropped, so no toast or
				// view update runs then.
				if(!isResumed()){return;}
				Toast.makeText(getActivity(), getString(R.string.errcode_network_response_timeout), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onStart() {
				super.onStart();

			}

			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				Logger.d("getProfitTodayList", response);
				if(!isResumed()){return;}
				try {
					JSONObject obj = new JSONObject(response);
					String status = obj.getString("status");
					obj.getString("msg");
					// Only status 1 updates the screen; any other status is ignored, and the msg
					// value is read but not used.
					if (status.equals("1")) {
						mMonthEntity = JSON.parseObject(obj.getString("data"), ProfitMonthEntity.class);
						initData();
						// Old months are cleared only when the new list has rows; an empty list
						// leaves the previous rows in place.
						if (mMonthEntity.getList_info().size() > 0) {
							mMonthList.clear();
						}
						mMonthList.addAll(mMonthEntity.getList_info());
						mMonthAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	protected void initData() {
		mReadCount.setText(mMonthEntity.getRead_count());
		// sum_money must parse as a float; formatMoney then gives the amount shown.
		mProfitNum.setText(Util.formatMoney(Float.valueOf(mMonthEntity.getSum_money())));
		mQQCount.setText(mMonthEntity.getQzone_count());
		mWeiXinCount.setText(mMonthEntity.getWeixin_count());
		mWeiboCount.setText(mMonthEntity.getSina_count());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on each resume refreshes the totals after returning from ProfitDetailsActivity
		// or another screen.
		getProfitList();
		MobclickAgent.onPageStart(TAG);
	}

}
