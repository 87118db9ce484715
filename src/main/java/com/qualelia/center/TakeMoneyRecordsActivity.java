package com.qualelia.center;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelia.base.BaseActivity;
import com.qualelia.widget.PagerSlidingTabStrip;
import com.dalrozo.vj.R;

/**
 * 提现记录：已完成记录、正在处理记录
 */
public class TakeMoneyRecordsActivity extends BaseActivity implements View.OnClickListener {

    private String[] mTitles = {"已完成记录", "正在处理记录"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.qualelia.app.R.layout.app_activity_profit_detail);
        ImageView mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        ((TextView) findViewById(com.qualelia.app.R.id.nav_title)).setText(getString(com.qualelia.app.R.string.app_title_take_money_records));
        ViewPager mViewPager = (ViewPager) findViewById(com.qualelia.app.R.id.viewPager);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return TakeMoneyRecordsLeftFragment.getInstance();
                }
                return TakeMoneyRecordsRightFragment.getInstance();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }
        });
        ((PagerSlidingTabStrip) findViewById(com.qualelia.app.R.id.tab)).setViewPager(mViewPager);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
