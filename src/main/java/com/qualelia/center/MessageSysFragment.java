/*
 * Shows system notices in a pull-to-refresh list, fetched page by page from the NoticesList
 * endpoint with no login check before loading. findViewById wires the list and adapter and starts
 * the first load. onRefresh and onLoadMore set page and the isRefreshing flag, and the shared
 * getMessgeList handler reads that flag to decide whether a response replaces or extends
 * mMessageList. Tapping a row sends ReadMessage with the notice id and token, and marks the row
 * read when that succeeds.
 */
package com.qualelia.center;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.qualelia.adapter.MessageAdapter;
import com.qualelia.app.R;
import com.qualelia.app.RequestClient;
import com.qualelia.base.BaseFragment;
import com.qualelia.bean.MessageBean;
import com.qualelia.bean.MessageEntity;
import com.qualelia.util.Util;
import com.qualelia.widget.refresh.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageSysFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private static final String TAG = "消息";
    private static MessageSysFragment mInstance;
    @BindView(R.id.list_message_sys)
    XListView mListView;
    @BindView(R.id.empty)
    TextView mEmptyView;
    private MessageAdapter mMsgAdapter;
    private MessageEntity mMsgEntity;
    private int page = 1;
    private List<MessageBean> mMessageList = new ArrayList<MessageBean>();
    private int hasNext = 0;
    /**
     * Starts false, so the first response is appended to the empty list and then sets it to true.
     * After that, a refresh replaces the list, and only onLoadMore sets it back to false for one
     * append.
     */
    private boolean isRefreshing;

    /**
     * Each call builds a new fragment and overwrites mInstance, so each host has its own.
     */
    public static MessageSysFragment getInstance() {
        mInstance = new MessageSysFragment();
        return mInstance;
    }

    @Override
    public View inflaterView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.app_fragment_message_sys, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void findViewById(View view) {
        mListView.setOnItemClickListener(this);
        mListView.setXListViewListener(this);
        // Load-more starts disabled. Each response turns it on when the server reports a next
        // page.
        mListView.setPullLoadEnable(false);
        mMsgAdapter = new MessageAdapter(getActivity(), mMessageList,
                R.layout.app_fragment_message_sys_item);
        mListView.setAdapter(mMsgAdapter);
        // With no network, the first load is skipped after a toast, and the list stays empty until
        // a refresh.
        if (!mContext.isNetAvaiable()) {
            mContext.showToast(getString(R.string.errcode_network_unavailable));
            return;
        }
        getMessgeList();
    }


    private void getMessgeList() {
        RequestParams params = new RequestParams();
        params.put("pageNum", String.valueOf(page));
        // No token is sent here, unlike the read request in onItemClick.
        params.put("page_length", "10");
        RequestClient.post("NoticesList", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error) {
                // Failure stops the refresh header and a pending load-more indicator.
                mListView.stopRefresh();
                mListView.stopLoadMore();
                super.onFailure(error);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.d("getMessageList", response);
                try {
                    JSONObject obj = new JSONObject(response);
                    MessageEntity entity = JSON.parseObject(obj.getString("data"), MessageEntity.class);
                    hasNext = entity.getHasNext();
                    mListView.setPullLoadEnable(hasNext == 1);
                    if (isRefreshing) {
                        mListView.stopRefresh();
                        mMessageList.clear();
                        mMessageList.addAll(entity.getList_info());
                        mMsgAdapter.notifyDataSetChanged();
                    } else {
                        mListView.stopLoadMore();
                        // Restores refresh mode, so a later pull-to-refresh, which does not set
                        // the flag itself, replaces the list.
                        isRefreshing = true;
                        mMessageList.addAll(entity.getList_info());
                        mMsgAdapter.notifyDataSetChanged();
                    }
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
        // The onResume/onPause pair brackets the analytics page under TAG, the same value
        // MessagePersonFragment uses.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onRefresh() {
        // Without a network, the header is stopped right away and page keeps its previous value.
        if (!mContext.isNetAvaiable()) {
            mContext.showToast(getString(R.string.errcode_network_unavailable));
            mListView.stopRefresh();
        } else {
            mListView.setRefreshTime(Util.getCurrentTime());
            page = 1;
            getMessgeList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            final int position, long id) {

        // Positions are offset by one from mMessageList: position 1 is element 0.
        String notice_id = mMessageList.get(position - 1).getNotice_id();
        RequestParams params = new RequestParams();
        params.put("notice_id", notice_id);
        params.put("token", mContext.token);
        RequestClient.get("ReadMessage", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                // Status 1 marks the notice read, and the adapter redraw shows the change.
                mMessageList.get(position - 1).setStatus(1);
                mMsgAdapter.notifyDataSetChanged();
                super.onSuccess(content);
            }
        });
    }

    @Override
    public void onLoadMore() {
        if (!mContext.isNetAvaiable()) {
            mContext.showToast(getString(R.string.errcode_network_unavailable));
            mListView.stopLoadMore();
        } else {
            isRefreshing = false;
            // With no next page, load more is turned off instead of sending a request. Otherwise
            // 30 loaded rows give page 30/10+1 = 4, since pages hold 10 rows.
            if (hasNext != 1) {
                mListView.setPullLoadEnable(false);
            } else {
                page = mMessageList.size() / 10 + 1;
                getMessgeList();
            }
        }
    }
}
