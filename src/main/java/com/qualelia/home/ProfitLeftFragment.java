/*
 * Shows the profit entries list in one tab. inflaterView binds the list and empty view, and
 * findViewById attaches a ProfitAdapter over mNewsList, with the empty view shown while the list
 * has no rows. Each time the tab becomes visible with a stored token, the list is fetched through
 * HomeService and refilled.
 */
package com.qualelia.home;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualelia.adapter.ProfitAdapter;
import com.qualelia.app.MainApp;
import com.qualelia.app.R;
import com.qualelia.bean.ProfitTodayBean;
import com.qualelia.bean.ProfitTodayEntity;
import com.qualelia.service.HomeService;
import com.qualelia.service.OnRequestSuccessListener;
import com.qualelia.widget.ScrollTabHolderFragment;

import java.util.ArrayList;
import java.util.List;

public class ProfitLeftFragment extends ScrollTabHolderFragment {
    @BindView(R.id.layout_empty)
    View mEmptyView;
    @BindView(R.id.list_profit)
    ListView mListView;
    private List<ProfitTodayBean> mNewsList = new ArrayList<>();
    private ProfitAdapter mAdapter;
    private ProfitTodayEntity mTodayEntity;

    @Override
    public void findViewById(View view) {
        mAdapter = new ProfitAdapter(getActivity(), mNewsList, R.layout.item_profit);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(mEmptyView);
    }

    @Override
    public View inflaterView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_profit_left, null);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fetches again on every switch to visible, not only the first, so the list refreshes each
        // time the tab is shown; with no stored token nothing is requested.
        if (isVisibleToUser && !TextUtils.isEmpty(MainApp.getSharedPreferences().getString("token", ""))) {
            getProfit(MainApp.getSharedPreferences().getString("token", ""));
        }
    }

    private void getProfit(String mToken) {
        if (TextUtils.isEmpty(mToken)) {
            return;
        }
        HomeService homeService = new HomeService(mContext);
        homeService.getProfitList(mToken, new OnRequestSuccessListener() {

            @Override
            public void onSuccess(Object obj) {
                mTodayEntity = (ProfitTodayEntity) obj;
                // The contents are replaced in place instead of assigning a new list, so mNewsList
                // stays the same object that was handed to the adapter before notifying it.
                mNewsList.clear();
                mNewsList.addAll(mTodayEntity.getList_info());

                mAdapter.notifyDataSetChanged();
            }
        });
    }


}
