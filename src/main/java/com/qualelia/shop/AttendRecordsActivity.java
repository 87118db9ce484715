/*
 * Shows a paged list of records for one product, fetched from the "ProductRecord" endpoint with
 * the product id, token, page number and page length. onCreate binds the views, reads productId
 * from the launching intent, attaches the adapter over mRecordsList and starts the list's auto
 * refresh. onRefresh and onLoadMore set pageNum and call getData, whose response handler either
 * replaces (refresh) or appends (load more) records in the list it shares with the adapter. A
 * status 0 reply shows the server message and opens AccountActivity, and a successful result from
 * that screen reloads page 1.
 */
package com.qualelia.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.qualelia.account.AccountActivity;
import com.qualelia.adapter.DuoBaoRecordAdapter;
import com.qualelia.app.RequestClient;
import com.qualelia.base.BaseActivity;
import com.qualelia.bean.DuoBaoEntity;
import com.qualelia.bean.DuoBaoRecordsBean;
import com.qualelia.constant.Constants;
import com.qualelia.util.Util;
import com.qualelia.widget.refresh.XListView;
import com.dalrozo.vj.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendRecordsActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(com.qualelia.app.R.id.nav_title)
    TextView mNavTitle;
    @BindView(com.qualelia.app.R.id.duobao_id)
    TextView mDuoBaoId;
    @BindView(com.qualelia.app.R.id.duobao_attenders)
    TextView mDuoBao_attenders;
    @BindView(com.qualelia.app.R.id.duobao_start_time)
    TextView mDuoBaoStartTime;
    @BindView(com.qualelia.app.R.id.duobao_end_time)
    TextView mDuoBaoEndTime;
    @BindView(com.qualelia.app.R.id.list_duobao)
    XListView mListView;
    @BindView(com.qualelia.app.R.id.layout_empty)
    LinearLayout mLayoutEmpty;

    private DuoBaoRecordAdapter mAdapter;
    private String productId;
    /**
     * One-based page index sent to the server; refresh and a successful login reset it to 1.
     */
    private int pageNum = 1;
    /**
     * Sent as page_length, and also used by onLoadMore to work out the next page from how many
     * records are held.
     */
    private int pageSize = 10;

    /**
     * The same list instance is given to the adapter, so it is mutated in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<DuoBaoRecordsBean> mRecordsList = new ArrayList<>();
    /**
     * Limits the progress dialog to the first request; the first success or failure clears it.
     */
    private boolean isFirst =true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.qualelia.app.R.layout.app_activity_duobao_records);
        ButterKnife.bind(this);
        mBack.setOnClickListener(this);
        // The id is put into the request as-is, including when the extra is absent.
        productId = getIntent().getStringExtra("productId");
        mNavTitle.setText(getString(com.qualelia.app.R.string.app_title_attend_records));
        mAdapter = new DuoBaoRecordAdapter(this,mRecordsList, com.qualelia.app.R.layout.item_duobao_records);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(mLayoutEmpty);
        mListView.setXListViewListener(this);
        // Pull-to-load stays off until a reply reports another page.
        mListView.setPullLoadEnable(false);
        pageNum = 1;
        mListView.autoRefresh();
    }

    private void getData(final boolean isRefreshing){
        RequestParams params = new RequestParams();
        params.put("product_id",productId);
        // token is a field of the base class, not set in this class.
        params.put("token",token);
        params.put("pageNum",String.valueOf(pageNum));
        params.put("page_length",String.valueOf(pageSize));
        RequestClient.get("ProductRecord",params,new AsyncHttpResponseHandler(){
            @Override
            public void onStart() {
                if(isFirst) {
                    showProgressDialog();
                }
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                if(isFirst) {
                    isFirst = false;
                    dissmissProgressDialog();
                }
                super.onSuccess(content);
                try {
                    JSONObject object = new JSONObject(content);
                    if(object.getInt("status")==1){
                        DuoBaoEntity result =  JSON.parseObject(object.getString("data"), DuoBaoEntity.class);
                        // hasNext equal to 1 turns load-more on; any other value turns it off, so
                        // the last page ends paging.
                        if(result.getHasNext() ==1){
                            mListView.setPullLoadEnable(true);
                        }else{
                            mListView.setPullLoadEnable(false);
                        }
                        // On refresh the old records are cleared before the new page is added, so
                        // page 1 replaces the list; on load-more the page is appended.
                        if(isRefreshing){
                            mListView.stopRefresh();
                            mRecordsList.clear();
                        }else{
                            mListView.stopLoadMore();
                        }
                        mRecordsList.addAll (result.getList_info());
                        mAdapter.notifyDataSetChanged();
                    }else if(object.getInt("status")==0){
                        //需要先登录
                        showToast(object.getString("msg"));
                        // Launched with INTENT_LOGIN so onActivityResult can recognise the return
                        // and reload.
                        Intent intent = new Intent(AttendRecordsActivity.this,AccountActivity.class);
                        startActivityForResult(intent,Constants.INTENT_LOGIN);
                    }
                    // A reply without a page (any status but 1) stops the refresh or load-more indicator too.
                    if(object.getInt("status")!=1){
                        if(isRefreshing){
                            mListView.stopRefresh();
                        }else{
                            mListView.stopLoadMore();
                        }
                    }
                } catch (JSONException e) {
                    // Reached when the body is not JSON or lacks a "status" or "data" key; the
                    // indicator is stopped and the exception text is shown as a toast.
                    e.printStackTrace();
                    if(isRefreshing){
                        mListView.stopRefresh();
                    }else{
                        mListView.stopLoadMore();
                    }
                    showToast(e.toString());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A network failure only ends the dialog and the indicator; no message is shown
                // and the list keeps its records.
                super.onFailure(t);
                if(isFirst) {
                    isFirst = false;
                    dissmissProgressDialog();
                }
                if(isRefreshing){
                    mListView.stopRefresh();
                }else{
                    mListView.stopLoadMore();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login screen reloads, and it does so as a refresh from
        // page 1.
        if(requestCode == Constants.INTENT_LOGIN&&resultCode ==RESULT_OK){
            pageNum = 1;
            getData(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        // Stamps the refresh header with the current time before the request goes out.
        mListView.setRefreshTime(Util.getCurrentTime());
        getData(true);
    }

    @Override
    public void onLoadMore() {
        // The next page comes from the record count: with 20 records and a page size of 10, 20/10
        // = 2, plus 1 gives page 3.
        pageNum = (mRecordsList.size()/pageSize)+1;
        getData(false);
    }
}
