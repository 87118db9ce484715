/*
 * Shows the logged-in user's messages in a pull-to-refresh list, loaded page by page from the
 * MessageList endpoint. inflaterView inflates and binds the views, and findViewById wires them to
 * the adapter. The first load starts from setUserVisibleHint once the page is visible, the host is
 * set and the stored token passes isLoginValid. getMessgeList either replaces the list on refresh
 * or appends to it on load more, and hasNext from each response decides whether load more stays
 * enabled. Tapping a row marks it read on the server, then locally.
 */
package com.qualelia.center;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.qualelia.account.AccountActivity;
import com.qualelia.adapter.MessageAdapter;
import com.qualelia.app.MainApp;
import com.qualelia.app.R;
import com.qualelia.app.RequestClient;
import com.qualelia.base.BaseFragment;
import com.qualelia.bean.MessageBean;
import com.qualelia.bean.MessageEntity;
import com.qualelia.constant.Constants;
import com.qualelia.util.Util;
import com.qualelia.widget.refresh.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessagePersonFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private static final String TAG = "消息";
    /**
     * Overwritten by every getInstance call; the fragment returned is always a new one.
     */
    private static MessagePersonFragment mInstance;
    @BindView(R.id.list_message_sys)
    XListView mListView;
    @BindView(R.id.empty)
    TextView mEmptyView;
    private MessageAdapter mMsgAdapter;
    private MessageEntity mMsgEntity;
    /**
     * Sent as pageNum; reset to 1 on refresh and recomputed from the list size on load more.
     */
    private int page = 1;
    /**
     * Last hasNext from the server; 1 means another page exists, and any other value disables load
     * more.
     */
    private int hasNext = 0;
    private int curPage = 1;
    /**
     * Shared with mMsgAdapter, so it is changed in place and the adapter notified rather than
     * replaced.
     */
    private List<MessageBean> mMessageList = new ArrayList<MessageBean>();

    public static MessagePersonFragment getInstance() {
        mInstance = new MessagePersonFragment();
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
        mListView.setEmptyView(mEmptyView);
        mMsgAdapter = new MessageAdapter(getActivity(), mMessageList,
                R.layout.app_fragment_message_sys_item);
        mListView.setAdapter(mMsgAdapter);
        // The token is read here, before the visibility check below uses it; a missing token
        // becomes an empty string.
        mContext.token = MainApp.getSharedPreferences().getString("token", "");
        // The pager may have shown this page before it had a host; load now.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loading happens only when the page becomes visible and has its host. Without a valid
        // login token, AccountActivity opens for a login result and nothing is loaded.
        if (isVisibleToUser && mContext != null) {
            if (mContext.isLoginValid(mContext.token)) {
                if (!mContext.isNetAvaiable()) {
                    mContext.showToast(getString(R.string.errcode_network_unavailable));
                    return;
                }
                page = 1;
                getMessgeList(true);
            } else {
                Intent intent = new Intent(getActivity(), AccountActivity.class);
                startActivityForResult(intent, Constants.INTENT_LOGIN);
            }
        }
    }

    /**
     * The handler captures isRefreshing, so each response stops the indicator of the request that
     * started it. Pages are fixed at 10 rows, which onLoadMore's page arithmetic relies on.
     */
    private void getMessgeList(final boolean isRefreshing) {
        RequestParams params = new RequestParams();
        params.put("pageNum", String.valueOf(page));
        params.put("token", mContext.token);
        params.put("page_length", "10");
        RequestClient.post("MessageList", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error) {
                // A failed request stops whichever indicator this request started.
                if (isRefreshing) {
                    mListView.stopRefresh();
                } else {
                    mListView.stopLoadMore();
                }
                super.onFailure(error);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.d("getMessageList", response);
                try {
                    JSONObject obj = new JSONObject(response);
                    // Status "0" shows the server message, stops the indicator and leaves the list
                    // untouched. Any other status is treated as success.
                    if (obj.getString("status").equals("0")) {
                        mContext.showToast(obj.getString("msg"));
                        if (isRefreshing) {
                            mListView.stopRefresh();
                        } else {
                            mListView.stopLoadMore();
                        }
                    } else {
                        MessageEntity entity = JSON.parseObject(obj.getString("data"), MessageEntity.class);
                        // hasNext 1 keeps pull-up loading on; 0 or any other value turns it off
                        // after the last page.
                        hasNext = entity.getHasNext();
                        if(hasNext==1){
                            mListView.setPullLoadEnable(true);
                        }else{
                            mListView.setPullLoadEnable(false);
                        }
                        // A refresh replaces the whole list with page 1; a load more appends the
                        // new page after the rows already shown.
                        if (isRefreshing) {
                            mListView.stopRefresh();
                            mMessageList.clear();
                            mMessageList.addAll(entity.getList_info());
                            mMsgAdapter.notifyDataSetChanged();
                        } else {
                            mListView.stopLoadMore();
                            mMessageList.addAll(entity.getList_info());
                            mMsgAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    if (isRefreshing) {
                        mListView.stopRefresh();
                    } else {
                        mListView.stopLoadMore();
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageStart in onResume and onPageEnd in onPause bracket the time this fragment is
        // shown, under TAG.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code matches the login request started in setUserVisibleHint: load once logged in.
        if (requestCode == Constants.INTENT_LOGIN) {
            // The token is read again because the login screen may have stored a new one; if it is
            // still invalid, nothing loads.
            mContext.token = MainApp.getSharedPreferences().getString("token", "");
            if (mContext.isLoginValid(mContext.token)) {
                onRefresh();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and a successful login both come here; page goes back to 1 so the
        // response replaces the list.
        page = 1;
        mListView.setRefreshTime(Util.getCurrentTime());
        getMessgeList(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            final int position, long id) {

        // List positions are one ahead of mMessageList indexes: position 1 reads element 0.
        String notice_id = mMessageList.get(position - 1).getNotice_id();
        RequestParams params = new RequestParams();
        params.put("notice_id", notice_id);
        RequestClient.get("ReadMessage", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                // The row is marked read (status 1) and redrawn only when the request succeeds; a
                // failed request leaves it unchanged.
                mMessageList.get(position - 1).setStatus(1);
                mMsgAdapter.notifyDataSetChanged();
                super.onSuccess(content);
            }
        });
    }

    @Override
    public void onLoadMore() {
        if (hasNext==1) {
            // Pages hold 10 rows, so the next page follows from the count loaded: 20 rows give
            // page 20/10+1 = 3.
            page = mMessageList.size() / 10 + 1;
            getMessgeList(false);
        } else {
            // With no next page, the footer indicator is stopped at once and no request is sent.
            mListView.stopLoadMore();
        }
    }
}
