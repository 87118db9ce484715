/*
 * Profit screen built as a ListView whose header shows today's profit, the cumulative and
 * withdrawable totals and a scrolling notice of recent withdrawals, with profit rows listed below.
 * inflaterView must run before findViewById, because findViewById uses the headerView and
 * mListView it sets up. getProfit asks HomeService for a ProfitTodayEntity and, on success,
 * refills the shared mNewsList, sets a new ProfitAdapter and calls initData to fill the header.
 * emptyData resets the header to zero amounts when no token is stored or the login is invalid.
 * Clicks on the header open the take-cash or wallet screens.
 */
package com.qualelia.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualelia.account.UserLoginFragment;
import com.qualelia.adapter.ProfitAdapter;
import com.qualelia.app.MainApp;
import com.qualelia.app.R;
import com.qualelia.base.BaseFragment;
import com.qualelia.bean.ProfitTodayBean;
import com.qualelia.bean.ProfitTodayEntity;
import com.qualelia.center.TakeCashActivity;
import com.qualelia.center.WalletActivity;
import com.qualelia.service.HomeService;
import com.qualelia.service.OnRequestSuccessListener;
import com.qualelia.util.StringUtils;
import com.qualelia.widget.PagerSlidingTabStrip;
import com.qualelia.widget.ScrollTextView;
import com.qualelia.widget.refresh.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 利润 页面
 */
public class FragmentProfit extends BaseFragment implements
        XListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener {
    @BindView(R.id.list_profit)
    ListView mListView;
    @BindView(R.id.layout_empty)
    LinearLayout mEmptyView;

    /**
     * Inflated separately from the fragment layout and added as the ListView header, so it scrolls
     * with the rows and sits at adapter position 0.
     */
    private View headerView;
    private PagerSlidingTabStrip mProfitTab;
    /**
     * Backing list shared with every ProfitAdapter built here; getProfit clears and refills this
     * same object rather than replacing it.
     */
    private List<ProfitTodayBean> mNewsList = new ArrayList<>();

    private ProfitAdapter mAdapter;
    ImageView mBack;
    TextView mBtnTakeCash;
    TextView mProfitNum;
    TextView mProfitTitle;
    TextView mTakeCashBtn, mTotalMoney, mAvaiableMoney;
    ScrollTextView mProfitNotice;

    /**
     * Last successful profit response; it stays null until the first onSuccess, and initData does
     * nothing while it is null.
     */
    private ProfitTodayEntity mTodayEntity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Header widgets are looked up on headerView because they live in item_profit_header, not in
     * fragment_profit. A fetch starts at once with mContext.token, and an empty token means no
     * request.
     */
    public View inflaterView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_profit, null);
        headerView = inflater.inflate(R.layout.item_profit_header, null);
        mBtnTakeCash = (TextView) headerView.findViewById(R.id.nav_right);
        mProfitTab = (PagerSlidingTabStrip) headerView.findViewById(R.id.profit_tab);
        // The back id comes from the com.dalrozo.vj R class, not the app's R.
        mBack = (ImageView) headerView.findViewById(com.dalrozo.vj.R.id.back);
        mBack.setVisibility(View.GONE);
        mProfitNotice = (ScrollTextView) headerView.findViewById(R.id.profit_notice);
        mProfitNum = (TextView) headerView.findViewById(R.id.profit_num);
        mTakeCashBtn = (TextView) headerView.findViewById(R.id.nav_right);
        mTakeCashBtn.setVisibility(View.VISIBLE);
        mProfitTitle = (TextView) headerView.findViewById(R.id.profit_title);
        mTotalMoney = (TextView) headerView.findViewById(R.id.tv_total_money);
        mAvaiableMoney = (TextView) headerView.findViewById(R.id.tv_avaiable_money);
        // Binding the main view, not the header, fills only mListView and mEmptyView.
        ButterKnife.bind(this, view);
        mBack.setVisibility(View.GONE);
        getProfit(mContext.token);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && TextUtils.isEmpty(MainApp.getSharedPreferences().getString("token", ""))) {
            emptyData();
        }

    }

    @Override
    public void findViewById(View view) {
        mListView.addHeaderView(headerView);
        mProfitNotice.setClickable(false);
        mListView.setFooterDividersEnabled(false);// 关闭FooterView下的分割线
        mAvaiableMoney.setOnClickListener(this);
        mTotalMoney.setOnClickListener(this);
        mBtnTakeCash.setOnClickListener(this);
        mAdapter = new ProfitAdapter(getActivity(), mNewsList,
                R.layout.item_profit);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }


    /**
     * nav_right opens TakeCashActivity, both money labels open WalletActivity, and any other id is
     * ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_right:
                startActivity(new Intent(getActivity(), TakeCashActivity.class));
                break;
            case R.id.tv_total_money:
            case R.id.tv_avaiable_money:
                startActivity(new Intent(getActivity(), WalletActivity.class));
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onResume() {
        // A valid login refreshes using the token stored under "token" in shared preferences;
        // otherwise the header shows zeros.
        if(mContext.isLoginValid(mContext.token))
            getProfit(MainApp.getSharedPreferences().getString("token", ""));
        else {
            emptyData();

        }

        super.onResume();
    }

    /**
     * 显示默认初始数据
     */
    private void emptyData() {
        // Uses the same format strings as initData, so the labels keep their wording with "0.00"
        // in place of real amounts.
        mProfitNum.setText("0.00");
        mTotalMoney.setText(StringUtils.getFormatText(getActivity(), R.string.app_one_item_get_total_money, "0.00"));
        mAvaiableMoney.setText(StringUtils.getFormatText(getActivity(), R.string.app_one_item_get_avaiable_money, "0.00"));
    }

    private void getProfit(String token) {
        // TextUtils.isEmpty is true for null as well as "", so neither starts a request.
        if (TextUtils.isEmpty(token))
            return;
        HomeService homeService = new HomeService(mContext);
        homeService.getProfitList(token, new OnRequestSuccessListener() {
            @Override
            public void onSuccess(Object data) {
                // Assumes HomeService hands back a ProfitTodayEntity; any other type throws
                // ClassCastException here.
                mTodayEntity = (ProfitTodayEntity) data;
                mNewsList.clear();
                mNewsList.addAll(mTodayEntity.getList_info());
                // A fresh adapter is set after the refill, so the list redraws from the updated
                // mNewsList.
                mAdapter = new ProfitAdapter(getActivity(), mNewsList,
                        R.layout.item_profit);
                mListView.setAdapter(mAdapter);
                initData();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Each withdrawal becomes "passtime 用户phone成功提现money, " and the pieces are joined in list
     * order. For example, two entries give two such segments, each ending in ", ", and the result
     * is handed to the scrolling notice.
     */
    protected void initData() {
        if (mTodayEntity != null) {
            mProfitNum.setText(mTodayEntity.getSum_money());
            mTotalMoney.setText(StringUtils.getFormatText(getActivity(), R.string.app_one_item_get_total_money, mTodayEntity.getTotal_money()));//累计总额
            mAvaiableMoney.setText(StringUtils.getFormatText(getActivity(), R.string.app_one_item_get_avaiable_money, mTodayEntity.getCurrent_money()));//可提现金额
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < mTodayEntity.getList_new_info().size(); i++) {
                builder.append(mTodayEntity.getList_new_info().get(i).getPasstime() + " 用户" + mTodayEntity.getList_new_info().get(i).getPhone() + "成功提现" +mTodayEntity.getList_new_info().get(i).getMoney() + ", ");
            }
            mProfitNotice.setText(builder);
            mProfitNotice.startScroll();
        }
    }

    /**
     * Adds the login fragment into R.id.container on the child fragment manager and records it on
     * the back stack under UserLoginFragment's class name. commitAllowingStateLoss commits even
     * after state is saved, at the cost of losing the transaction if that state is later restored.
     */
    public void switchToFragment(Fragment fragment) {
        FragmentTransaction fts = getChildFragmentManager().beginTransaction();
        fts.add(R.id.container, UserLoginFragment.getInstance(UserLoginFragment.LOGIN_FROM_PROFIT));
        fts.addToBackStack(UserLoginFragment.class.getName());
        fts.commitAllowingStateLoss();
    }


    /**
     * Removes the top child back-stack entry, such as the login fragment added by
     * switchToFragment.
     */
    public void popCurrentFragment() {
        getChildFragmentManager().popBackStack();
    }
}
