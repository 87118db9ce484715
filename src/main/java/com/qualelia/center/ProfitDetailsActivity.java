/*
 * Shows one day's income: the date passed in by the caller titles the page, and the server's
 * counts, total and per-item rows fill it. onCreate sets the layout and calls initView, which
 * binds the views, attaches the adapter to mTodayList and then calls getProfitList. That request
 * reformats the date and queries dayHarvestList with the inherited token. On success it stores the
 * entity, calls initData for the header numbers and refills mTodayList, which the adapter shares.
 */
package com.qualelia.center;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.qualelia.adapter.ProfitTodayAdapter;
import com.qualelia.app.R;
import com.qualelia.app.RequestClient;
import com.qualelia.base.BaseActivity;
import com.qualelia.bean.ProfitTodayBean;
import com.qualelia.bean.ProfitTodayEntity;
import com.qualelia.util.Logger;
import com.qualelia.util.Util;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfitDetailsActivity extends BaseActivity implements View.OnClickListener {
	private ImageView mBack;
    private ListView mListView;
    private TextView mNavTitle;
    private ProfitTodayEntity mTodayEntity;
    private TextView mEmptyView;
    private TextView mReadTitle;
    private TextView mReadCount;
    private TextView mWeiboCount;
    private TextView mQQCount;
    private TextView mWeiXinCount;
    /**
     * Text from the "date" extra; getProfitList expects it in the pattern yyyy年MM月dd日.
     */
    private String date;
    private List<ProfitTodayBean> mTodayList = new ArrayList<ProfitTodayBean>(); 
    ProfitTodayAdapter mToadyAdapter;
    private TextView mProfitNum;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_activity_profit_date_details);
        initView();
	}
	
	private void initView() {
        date = getIntent().getStringExtra("date");
        
        mBack = (ImageView) findViewById(com.dalrozo.vj.R.id.back);
        mBack.setOnClickListener(this);
        
        mNavTitle = (TextView) findViewById(R.id.nav_title);  
        mListView = (ListView) findViewById(R.id.profit_read_list);
        mEmptyView = (TextView)findViewById(R.id.empty);
        mProfitNum = (TextView) findViewById(R.id.profit_num);
        mReadTitle = (TextView) findViewById(R.id.read_title);
        // The raw extra is shown unchanged in the title, followed by the word for income.
        mReadTitle.setText(date + "收益");
        mReadCount = (TextView) findViewById(R.id.read_count);
        mWeiboCount = (TextView) findViewById(R.id.weibo_count);
        mQQCount = (TextView) findViewById(R.id.qq_count);
        mWeiXinCount = (TextView) findViewById(R.id.weixin_count);
        
        mListView.setEmptyView(mEmptyView);
        mToadyAdapter = new ProfitTodayAdapter(this, mTodayList,  R.layout.app_activity_profit_reading_list_today_item); 
        mListView.setAdapter(mToadyAdapter);

        getProfitList();
	}
	@Override
	public void onClick(View v) {
		// Only the back arrow is registered with this listener, and its click closes the activity.
		int id = v.getId();
		if (id == com.dalrozo.vj.R.id.back) {
			finish();
		}
	}
	@SuppressLint("SimpleDateFormat")
	private void getProfitList() {
    	
		// The shown pattern is parsed and rewritten as yyyy-MM-dd for the request; the two
		// patterns differ only in their separators, so the day itself is unchanged.
		SimpleDateFormat shownFormat = new SimpleDateFormat("yyyy年MM月dd日");
    	SimpleDateFormat requestFormat = new SimpleDateFormat("yyyy-MM-dd");
    	Date day;
    	String requestDate=null;
		// On a ParseException, requestDate stays null and is sent as the "date" parameter.
		try {
			day = shownFormat.parse(date);
			requestDate = requestFormat.format(day);
		} catch (ParseException e) {
		}  
    	
		RequestParams dayParams = new RequestParams();
		dayParams.put("token", token);
		dayParams.put("date", requestDate);
		Logger.d("todayParam", dayParams.toString());
		RequestClient.get("dayHarvestList", dayParams, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable error) {
                if(mTodayList.size()>0){
                } 
                super.onFailure(error);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                
                // A missing status or msg key makes getString throw JSONException, which is only
                // printed and leaves the screen unchanged.
                try {
                    JSONObject object = new JSONObject(content);
                    String msg = object.getString("msg");
                    String status = object.getString("status");
                    // Only status "1" updates the screen; any other status, or a failed request,
                    // leaves it as it was with no message to the user.
                    if (status.equals("1")) {
                        mTodayEntity = JSON.parseObject(object.getString("data"), ProfitTodayEntity.class);
                        // Old rows are cleared only when the new list has items, so an empty
                        // list_info leaves the earlier rows shown.
                        if(mTodayEntity.getList_info().size()>0){
                        	mTodayList.clear();
                        }
                        initData();
                        mTodayList.addAll(mTodayEntity.getList_info());
                        // Since initView creates the adapter before sending the request, the
                        // shared mTodayList is refreshed through notifyDataSetChanged.
                        if (mToadyAdapter == null) {
                            mToadyAdapter = new ProfitTodayAdapter(ProfitDetailsActivity.this, 
                                   mTodayList, R.layout.app_activity_profit_reading_list_today_item);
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
    }
	
	 /**
	  * Fills the header from mTodayEntity, which onSuccess has just set. sum_money is parsed with
	  * Float.valueOf, so a non-numeric value throws NumberFormatException; the counts are set as
	  * text unchanged.
	  */
	 protected void initData() {
	        if (mTodayEntity != null) {
	            mReadCount.setText(mTodayEntity.getRead_count()); 
	        }
	        
	               
	            mProfitNum.setText(Util.formatMoney(Float.valueOf(mTodayEntity.getSum_money())));
	        
	        mQQCount.setText(mTodayEntity.getQzone_count());
	        mWeiXinCount.setText(mTodayEntity.getWeixin_count());
	        mWeiboCount.setText(mTodayEntity.getSina_count());
	    }
}
