/*
 * Shows a monthly invite ranking and a highlighted summary line for the current user, reloading it
 * each time the fragment resumes. The views are bound in inflaterView, and findViewById attaches a
 * RankAdapter over the shared mRankList. getRankList sends the stored token to the "Joinus"
 * request. Every parsed reply refills that list in place and sets the summary text. No progress
 * dialog is shown, and neither the status field nor whether the fragment is resumed is checked.
 */
package com.qualelia.home;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.qualelia.adapter.RankAdapter;
import com.qualelia.app.R;
import com.qualelia.app.RequestClient;
import com.qualelia.base.BaseFragment;
import com.qualelia.bean.RankBean;
import com.qualelia.bean.RankEntity;
import com.qualelia.util.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentRankRight extends BaseFragment {
    @BindView(R.id.rank_right)
    TextView mRankRight;
    @BindView(R.id.list_rank)
    ListView mListView;

    protected RankEntity mRankEntity;

    private List<RankBean> mRankList = new ArrayList<RankBean>();
    private RankAdapter mAdapter;

    @Override
    public View inflaterView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_rank_right, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new request is sent on every resume.
        getRankList();
    }

    @Override
    public void findViewById(View view) {
        mAdapter = new RankAdapter(getActivity(), mRankList, R.layout.item_rank);
        mListView.setAdapter(mAdapter);
    }

    private void getRankList() {
        RequestParams params = new RequestParams();
        params.put("token", mContext.token);
        // A failed request only reaches the base handler, so the user sees no message and the old
        // rows remain.
        RequestClient.get("Joinus", params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }

            @Override
            public void onSuccess(String resultStr) {
                super.onSuccess(resultStr);
                try {
                    JSONObject root = new JSONObject(resultStr);

                    // The reply's data is parsed directly, without reading a status field, and a
                    // missing data key throws JSONException, which is caught below.
                    mRankEntity = JSON.parseObject(root.getString("data"),
                            RankEntity.class);
                    mRankList.clear();

                    // The rows come from month_invite_list, and the list is refilled in place
                    // because the adapter holds this same instance.
                    mRankList.addAll(mRankEntity.getMonth_invite_list());

                    mAdapter.notifyDataSetChanged();
                    String app_one_item_month_invite = mContext.getString(R.string.app_one_item_month_invite);

                    // The month_mycount values mycount and order are merged into the
                    // app_one_item_month_invite template.
                    mRankRight.setText(StringUtils.getRedFont(mRankEntity
                            .getMonth_mycount().getMycount(),
                            mRankEntity.getMonth_mycount().getOrder(),
                            app_one_item_month_invite));
                } catch (JSONException e) {
                    // Parse errors are only logged, and the list and summary keep their earlier
                    // contents.
                    e.printStackTrace();
                }
            }
        });
    }

}
