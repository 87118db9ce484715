/*
 * Shows a list of today's profit entries inside a scrollable tab holder and fetches them from the
 * server. inflaterView inflates the layout and binds mListView and mEmptyView, and findViewById
 * then wires mAdapter to mNewsList. Each time the tab becomes visible, getProfit sends the host's
 * token. A status of "1" replaces the list contents, "-1" clears the stored token and shows a
 * login dialog, and any other status leaves the list as it was.
 */
package com.qualelia.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.qualelia.account.AccountActivity;
import com.qualelia.adapter.ProfitAdapter;
import com.qualelia.app.MainApp;
import com.qualelia.app.R;
import com.qualelia.app.RequestClient;
import com.qualelia.bean.ProfitTodayBean;
import com.qualelia.bean.ProfitTodayEntity;
import com.qualelia.widget.ScrollTabHolderFragment;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfitRightFragment extends ScrollTabHolderFragment{

	/**
	 * Backing list shared with mAdapter; it is cleared and refilled in place, so the adapter
	 * always holds the same reference.
	 */
	private List<ProfitTodayBean> mNewsList = new ArrayList<ProfitTodayBean>();
	@BindView(R.id.list_profit)
	ListView mListView;
	@BindView(R.id.layout_empty)
	View mEmptyView;
	private ProfitAdapter mAdapter;
	private ProfitTodayEntity mTodayEntity;
	
	@Override
	public View inflaterView(LayoutInflater inflater) {
		// Inflates with a null parent and binds the @BindView fields to this view; findViewById
		// uses those fields, so this binding has to run first.
		View mView = inflater.inflate(R.layout.fragment_profit_left,null);
		ButterKnife.bind(this,mView);
		return mView;
	}

	@Override
	public void findViewById(View mView) {
		mAdapter = new ProfitAdapter(getActivity(),mNewsList,R.layout.item_profit);
		mListView.setAdapter(mAdapter);
		// The empty view shows whenever mNewsList has no items, including before the first
		// response arrives.
		mListView.setEmptyView(mEmptyView);

	}
	
    @Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The fetch runs on every switch to visible, so returning to this tab requests fresh data.
		if (isVisibleToUser) {
			// mContext is the host BaseActivity, cast once when the fragment attaches.
			getProfit(mContext.token);
		}
	}
	
	private void getProfit(String token){
		// With an empty or null token no request is sent and the list keeps its current contents.
		if(TextUtils.isEmpty(token)){
			return;
		}
		RequestParams mParams = new RequestParams();
		mParams.put("token", mContext.token);
		RequestClient.get("FansList",mParams, new AsyncHttpResponseHandler(){
			

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
			try {
				JSONObject json = new JSONObject(content);
				json.getString("msg");
				String status = json.getString("status");
				// Status is compared as a string, so a numeric 1 in the JSON still matches after
				// getString converts it to "1".
				if(status.equals("1")){
					mTodayEntity = JSON.parseObject(json.getString("data"), ProfitTodayEntity.class);
					mNewsList.clear();
					mNewsList.addAll(mTodayEntity.getList_info());
					mAdapter.notifyDataSetChanged();
				}else if(status.equals("-1")){
					// Token rejected: clear it and prompt the user to log in again
					SharedPreferences.Editor editor = MainApp.getSharedPreferences().edit();
					editor.putString("token", "");
					editor.commit();
					Intent logIntent = new Intent(mContext,AccountActivity.class);
					mContext.showDialog(mContext.getString(R.string.dialog_title_other_login), logIntent);
				}
			} catch (JSONException e) {
				// Malformed JSON is only logged, and the list keeps its previous contents.
				e.printStackTrace();
			}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
			
		});
	}

}
