/*
 * Profit screen whose whole view is the profit header, with a ViewPager of two tabs labelled with
 * my-income and fan-income sums. ButterKnife fills every widget field through
 * FragmentProfit2_ViewBinding. getProfit fetches a ProfitTodayEntity and initData rebuilds the
 * pager titles and fills the amounts and the withdrawal notice, while emptyData shows zeros when
 * no login is available. As a ScrollTabHolder it receives scroll events from the pages' lists and
 * scroll views and moves the header, but only for the page currently shown, using the sizes
 * initValues derives from dimension resources.
 */
package com.qualelia.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualelia.account.UserLoginFragment;
import com.qualelia.adapter.ProfitViewPagerAdapter;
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
import com.qualelia.widget.ScrollTabHolder;
import com.qualelia.widget.ScrollTextView;
import com.qualelia.widget.refresh.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 利润 页面
 */
public class FragmentProfit2 extends BaseFragment implements
        XListView.IXListViewListener, AdapterView.OnItemClickListener, ScrollTabHolder,View.OnClickListener {
    /**
     * Header container that scrollHeader translates vertically.
     */
    @BindView(R.id.profit_header)
    LinearLayout mLayoutHeader;
    @BindView(com.dalrozo.vj.R.id.back)
    ImageView mBack;
    @BindView(R.id.nav_right)
    TextView mBtnTakeCash;

    @BindView(R.id.profit_tab)
    PagerSlidingTabStrip mProfitTab;
    @BindView(R.id.profit_num)
    TextView mProfitNum;
    @BindView(R.id.profit_title)
    TextView mProfitTitle;
    @BindView(R.id.tv_total_money)
    TextView mTotalMoney;
    @BindView(R.id.tv_avaiable_money)
    TextView mAvaiableMoney;
    @BindView(R.id.profit_notice)
    ScrollTextView mProfitNotice;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Full header height in pixels; getScrollY adds it once the first row has scrolled away.
     */
    private int mHeaderHeight;
    private int mMinHeaderHeight;
    /**
     * Lowest header translation allowed, a negative pixel value set by initValues.
     */
    private int mMinHeaderTranslation;
    /**
     * Most recent ViewPager scroll state, written by the page change listener.
     */
    private int mScrollState;
    private ProfitTodayEntity mTodayEntity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public View inflaterView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_profit_header, null);
        ButterKnife.bind(this, view);
        mBack.setVisibility(View.GONE);
        mBtnTakeCash.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.GONE);
        return view;
    }

    /**
     * The header may rise only until the tab strip is left showing. For example, a tab_height of
     * 48px and a min_header_height of 200px give mMinHeaderTranslation = -200 + 48 = -152, so the
     * header moves up at most 152px.
     */
    private void initValues() {
        int tabHeight = getResources().getDimensionPixelSize(R.dimen.tab_height);
        mMinHeaderHeight = getResources().getDimensionPixelSize(R.dimen.min_header_height);
        mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.header_height);
        mMinHeaderTranslation = -mMinHeaderHeight + tabHeight;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            String token = MainApp.getSharedPreferences().getString("token", "");
            getProfit(mContext.token);
            if(TextUtils.isEmpty(token))
                emptyData();

        }

    }

    @Override
    public void findViewById(View view) {
        List<String> title = new ArrayList<>();
        title.add("我的收益：0.00");
        title.add("粉丝收益：0.00");
        ProfitViewPagerAdapter adapter = new ProfitViewPagerAdapter(getChildFragmentManager(),title);
        mViewPager.setAdapter(adapter);
        mProfitTab.setViewPager(mViewPager);
        mProfitNotice.setClickable(false);
        mAvaiableMoney.setOnClickListener(this);
        mTotalMoney.setOnClickListener(this);
        mBtnTakeCash.setOnClickListener(this);
    }


    /**
     * nav_right opens TakeCashActivity and either money label opens WalletActivity.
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

    /**
     * Unlike FragmentProfit there is no row list here; success only stores the entity and redraws
     * the header through initData.
     */
    private void getProfit(String token) {
        if(TextUtils.isEmpty(token))
            return;
        HomeService homeService = new HomeService(mContext);
        homeService.getProfitList(token, new OnRequestSuccessListener() {
            @Override
            public void onSuccess(Object data) {
                mTodayEntity = (ProfitTodayEntity) data;
                initData();
            }
        });
    }

    @Override
    public void onResume() {
        if(mContext.isLoginValid(mContext.token)) {
            MainApp.getSharedPreferences().getString("token", "");
            getProfit(mContext.token);
        } else {
            emptyData();

        }

        super.onResume();
    }

    /**
     * 显示默认初始数据
     */
    private void emptyData() {
        // Same format strings as initData with "0.00" as the amount.
        mProfitNum.setText("0.00");
        mTotalMoney.setText(StringUtils.getFormatText(getActivity(), R.string.app_one_item_get_total_money,"0.00"));
        mAvaiableMoney.setText(StringUtils.getFormatText(getActivity(), R.string.app_one_item_get_avaiable_money, "0.00"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Each success builds a new pager adapter whose titles carry the sums, so "12.50" from
     * getMy_sum shows as "我的收益：12.50". The tab strip is re-attached to pick up the new titles,
     * then the amounts and the concatenated withdrawal notice are filled.
     */
    protected void initData() {
        if(mTodayEntity != null) {
            List<String> title = new ArrayList<>();
            title.add("我的收益："+mTodayEntity.getMy_sum());
            title.add("粉丝收益："+mTodayEntity.getFans_sum());
            ProfitViewPagerAdapter adapter = new ProfitViewPagerAdapter(getChildFragmentManager(),title);
            mViewPager.setAdapter(adapter);
            mProfitTab.setViewPager(mViewPager);
            mProfitNum.setText(mTodayEntity.getSum_money());
            mTotalMoney.setText(StringUtils.getFormatText(getActivity(), R.string.app_one_item_get_total_money, mTodayEntity.getTotal_money()));//累计总额
            mAvaiableMoney.setText(StringUtils.getFormatText(getActivity(), R.string.app_one_item_get_avaiable_money, mTodayEntity.getCurrent_money()));//可提现金额
            StringBuilder builder = new StringBuilder();
            for (int i = 0;i<mTodayEntity.getList_new_info().size();i++){
                builder.append(mTodayEntity.getList_new_info().get(i).getPasstime() + " 用户" + mTodayEntity.getList_new_info().get(i).getPhone() + "成功提现" + mTodayEntity.getList_new_info().get(i).getMoney() + ", ");
            }
            mProfitNotice.setText(builder);
            mProfitNotice.startScroll();
        }
    }


    public void switchToFragment(Fragment fragment) {
        FragmentTransaction fts = getChildFragmentManager().beginTransaction();
        fts.add(R.id.container, UserLoginFragment.getInstance(UserLoginFragment.LOGIN_FROM_PROFIT));
        fts.addToBackStack(UserLoginFragment.class.getName());
        fts.commitAllowingStateLoss();
    }


    public void popCurrentFragment() {
        getChildFragmentManager().popBackStack();
    }

    @Override
    public void adjustScroll(int scrollHeight, int headerTranslation) {

    }

    @Override
    public void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
        if (mViewPager.getCurrentItem() == pagePosition) {
            int scrollY = getScrollY(view);
            scrollHeader(scrollY);
        }
    }

    @Override
    public void onScrollViewScroll(ScrollView scrollView, int x, int y, int oldx, int oldy, int pagePosition) {
        if (mViewPager.getCurrentItem() == pagePosition) {
            int scrollY = scrollView.getScrollY();
            scrollHeader(scrollY);
        }
    }

    /**
     * -scrollY is clamped at mMinHeaderTranslation: with a minimum of -152, scrollY 100 gives -100
     * and scrollY 300 gives -152. The header ends at the second value set, so -100 leaves a
     * translation of 100/3 ≈ 33.3px.
     */
    private void scrollHeader(int scrollY) {
        float newTranslationY = Math.max(-scrollY, mMinHeaderTranslation);
        mLayoutHeader.setTranslationY(newTranslationY);
        mLayoutHeader.setTranslationY(-newTranslationY / 3);
    }

    /**
     * Only the scroll state is kept; page scroll and selection callbacks do nothing.
     */
    private ViewPager.OnPageChangeListener getViewPagerPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrollStateChanged(int state) {
                mScrollState = state;
            }

            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override public void onPageSelected(int position) {
            }
        };
    }

    /**
     * Estimates the list's scroll offset on the assumption that every row is as tall as the first
     * visible child, and returns 0 when the list has no children. For example, first visible
     * position 2, child height 80, top -30 and mHeaderHeight 250 give 30 + 160 + 250 = 440.
     */
    private int getScrollY(AbsListView view) {
        View c = view.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();

        int headerHeight = 0;
        if (firstVisiblePosition >= 1) {
            headerHeight = mHeaderHeight;
        }

        return -top + firstVisiblePosition * c.getHeight() + headerHeight;
    }
}
