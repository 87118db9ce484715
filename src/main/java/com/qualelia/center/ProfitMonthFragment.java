/*
 * Lists the last month's income per day under a summary of read, share and money totals. The list
 * is loaded from MonList with the host activity's token whenever the page becomes visible with a
 * host, or once its view is created while already visible. Responses that arrive while the
 * fragment is not resumed are dropped. Tapping a row opens ProfitDetailsActivity for that row's
 * date. onResume and onPause mark the page's start and end for MobclickAgent analytics.
 */
package com.qualelia.center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.qualelia.adapter.ProfitMonthAdapter;
import com.qualelia.app.R;
import com.qualelia.app.RequestClient;
import com.qualelia.base.BaseActivity;
import com.qualelia.bean.ProfitMonthBean;
import com.qualelia.bean.ProfitMonthEntity;
import com.qualelia.util.Util;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 近一个月收益
 */
public class ProfitMonthFragment extends Fragment implements AdapterView.OnItemClickListener{

	private ListView mListView;
	private final static String TAG = "近一月收益";
	private int page = 1;
	private TextView mTitle;
	private TextView mProfitNum;
	private TextView mReadTitle;
	private TextView mReadCount;
	private TextView mWeiboCount;
	private TextView mQQCount;
	private TextView mWeiXinCount;
	private TextView mEmptyView;
	private ProfitMonthEntity mMonthEntity;
	private List<ProfitMonthBean> mMonthList = new ArrayList<ProfitMonthBean>(); 
	private ProfitMonthAdapter mMonthAdapter;
	private BaseActivity mContext;
	private static ProfitMonthFragment mInstance;
	/**
	 * The static field keeps only the latest instance; getInstance builds a new fragment on every
	 * call.
	 */
	public static ProfitMonthFragment getInstance(){
		mInstance = new ProfitMonthFragment();
		
		return mInstance;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a BaseActivity or this cast throws ClassCastException; getProfitList
		// uses its token and showToast.
		mContext = (BaseActivity)activity;
	}
	
	private boolean isVisiable = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The layout is inflated with no parent, so the inflater does not apply the root's layout
		// params from XML.
		View view = inflater.inflate(R.layout.app_activity_profit_reading_list, null);
		
		mListView = (ListView) view.findViewById(R.id.profit_read_list);
		mEmptyView = (TextView)view.findViewById(R.id.empty);

        mProfitNum = (TextView) view.findViewById(R.id.profit_num);
        mReadTitle = (TextView) view.findViewById(R.id.read_title);
        mReadTitle.setText(getString(R.string.app_title_profit_reading_month));
        mReadCount = (TextView) view.findViewById(R.id.read_count);
        mWeiboCount = (TextView) view.findViewById(R.id.weibo_count);
        mQQCount = (TextView) view.findViewById(R.id.qq_count);
        mWeiXinCount = (TextView) view.findViewById(R.id.weixin_count);
		
		mListView.setOnItemClickListener(this);
        mListView.setEmptyView(mEmptyView);
        // The adapter wraps the same mMonthList that getProfitList fills, so responses only need
        // notifyDataSetChanged.
        mMonthAdapter = new ProfitMonthAdapter(getActivity(), mMonthList,  R.layout.app_activity_profit_reading_list_item); 
        mListView.setAdapter(mMonthAdapter);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The pager may have shown this page before it had a host; load now.
		if (getUserVisibleHint()) {
			getProfitList();
		}
	}

	@Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        // The list is fetched every time the page becomes visible and has its host, not once in
        // onCreateView, so each return to this tab sends the request again.
        if (isVisibleToUser && mContext != null) {
        	getProfitList();
        }
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProfitMonthBean monthBean = (ProfitMonthBean)parent.getItemAtPosition(position);
		
		Intent it = new Intent();
        // ProfitDetailsActivity parses this value with the pattern yyyy年MM月dd日; a date in any
        // other form reaches its request as a null date.
        it.putExtra("date", monthBean.getDate());
        it.setClass(getActivity(), ProfitDetailsActivity.class);
        startActivity(it);
	}

	private void getProfitList() {

		RequestParams p = new RequestParams();
		p.put("token", mContext.token);
		RequestClient.get("MonList", p, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable error) {
            	super.onFailure(error);
            	// isResumed is false once the fragment is paused or detached; returning early
            	// avoids getString, which throws when the fragment has no host.
            	if(!isResumed()){
					return;
				}
            	mContext.showToast(getString(R.string.errcode_network_timeout_exception));
            }

            @Override
            public void onStart() {
            	isResumed();
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if(!isResumed()){
					return;
				}
                Log.d("getProfitMonthList", content);
                // A missing status or msg key throws JSONException, which is only printed and
                // leaves the screen unchanged.
                try {
                    JSONObject object = new JSONObject(content);

                    String status = object.getString("status");
                    String msg = object.getString("msg");

                    // Status "1" refreshes the list and then the header; any other status shows
                    // the server's msg as a toast.
                    if (status.equals("1")) {
                    	mMonthEntity = JSON.parseObject(object.getString("data"), ProfitMonthEntity.class);
                        // Rows are replaced only when the new list is non-empty; an empty
                        // list_info keeps the rows already shown and then adds nothing.
                        if(mMonthEntity.getList_info().size()>0){
                        	mMonthList.clear();
                        }
                        mMonthList.addAll(mMonthEntity.getList_info());
                        if (mMonthAdapter == null) {
                        	mMonthAdapter = new ProfitMonthAdapter(getActivity(), mMonthList, 
                                    R.layout.app_activity_profit_reading_list_item);
                        	mListView.setAdapter(mMonthAdapter);
                        } else {
                        	mMonthAdapter.notifyDataSetChanged();
                        }
                      
                        // The header is filled after the list update, from the entity stored
                        // above.
                        initData();
                    } else {
                    	mContext.showToast(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
		
	}
	
	 /**
	  * Returns early until a successful response has stored mMonthEntity. sum_money goes through
	  * Float.valueOf before Util.formatMoney, so a non-numeric value throws NumberFormatException.
	  */
	 protected void initData() {
	        if (mMonthEntity == null) {
	            return;
	        }

	        mReadCount.setText(mMonthEntity.getRead_count()); 
	        
	       
	            mProfitNum.setText(Util.formatMoney(Float.valueOf(mMonthEntity.getSum_money())));
	       
	        mQQCount.setText(mMonthEntity.getQzone_count());
	        mWeiXinCount.setText(mMonthEntity.getWeixin_count());
	        mWeiboCount.setText(mMonthEntity.getSina_count());
	    }
	 @Override
	    public void onPause() {
	    	super.onPause();
	    	// onPageEnd pairs with the onPageStart in onResume under the same TAG, so each visible
	    	// stretch of this page is reported once.
	    	MobclickAgent.onPageEnd(TAG);
	    }
	    @Override
	    public void onResume() {
	    	super.onResume();
	    	MobclickAgent.onPageStart(TAG);
	    }
}
