/*
 * Shows the star-member income total and its list, loaded from InviteListV2 with the host's token.
 * inflaterView binds the annotated fields with ButterKnife, and findViewById uses those fields, so
 * it must run after binding. findViewById wires the list, turns load-more off and sends the first
 * request. A pull-to-refresh calls getProfitList again when the network is available. Each
 * response writes the total and the hasNext flag, and for status "1" replaces the whole list.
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
import com.qualelia.adapter.ProfitSystemAdapter;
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

/**
 *  星级会员收益
 */
public class ProfitSystemLeftFragment extends BaseFragment implements XListView.IXListViewListener{
	
	private final static String TAG = "星级会员收益";
	private int page = 1;
	@BindView(R.id.total_profit)TextView mTotalMoney;
	@BindView(R.id.empty)LinearLayout mEmptyView;
	@BindView(R.id.profit_read_list)XListView mListView;
	private List<ProfitSystemBean> mProfitList = new ArrayList<ProfitSystemBean>(); 
	private ProfitSystemAdapter mSystemAdapter;
	private static ProfitSystemLeftFragment mInstance;

	@Override
	public View inflaterView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.app_activity_profit_system_list, null);
		ButterKnife.bind(this, view);
		return view;
	}
	@Override
	public void findViewById(View view) {
		
		mListView.setXListViewListener(this);
		// The adapter shares mProfitList, so later responses only refill that list and notify the
		// adapter.
		mSystemAdapter = new ProfitSystemAdapter(getActivity(), mProfitList,  R.layout.app_activity_profit_system_list_item2); 
        mListView.setAdapter(mSystemAdapter);
        mListView.setEmptyView(mEmptyView);
        mListView.setPullLoadEnable(false);
        getProfitList();
        
	}

	private void getProfitList() {

		RequestParams p = new RequestParams();
		p.put("token", mContext.token);
		RequestClient.get("InviteListV2", p, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable error) {
            	// Every response, failed or not, turns pull-to-refresh off.
            	mListView.setPullRefreshEnable(false);
            	mContext.showToast(error.toString());
            	super.onFailure(error);

            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.d("getProfitTodayList", content);
                mListView.setPullRefreshEnable(false);
                try {
                    JSONObject object = new JSONObject(content);
                    String status = object.getString("status");
                    String msg = object.getString("msg");
                    // The total and hasNext are read before the status check, so they apply for
                    // any status; a missing data object or key throws JSONException, which is
                    // caught below.
                    mTotalMoney.setText(object.getJSONObject("data").getString("total_money"));
                    // A hasNext of 1 enables pull-to-load; any other value disables it.
                    if(object.getJSONObject("data").getInt("hasNext") == 1){
                    	 mListView.setPullLoadEnable(true);
                    	 
                    }else{                    	
                    	 mListView.setPullLoadEnable(false);
                    	 
                    }
                    if (status.equals("1")) {
                    	List<ProfitSystemBean> list = JSON.parseArray(object.getJSONObject("data").getString("list_info"),ProfitSystemBean.class );
                    	// The list is always cleared first, so an empty list_info leaves only
                    	// mEmptyView visible.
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
		
	}
	@Override
	public void onLoadMore() {
		
	}
	@Override
	public void onRefresh() {
		// Without a network no request is sent, so stopRefresh ends the pull indicator here.
		if (!mContext.isNetAvaiable()) {
			mContext.showToast(getString(R.string.errcode_network_unavailable));
			mListView.stopRefresh();
			
			return;
		}
		getProfitList();
		
		
	}	
	 @Override
	    public void onPause() {
	    	super.onPause();
	    	// Page end and start are reported to MobclickAgent under TAG, pairing each onResume
	    	// with the next onPause.
	    	MobclickAgent.onPageEnd(TAG);
	    }
	    @Override
	    public void onResume() {
	    	super.onResume();
	    	MobclickAgent.onPageStart(TAG);
	    }
}
