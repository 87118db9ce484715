package com.qualelia.center;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualelia.adapter.ReadingProfitViewPagerAdapter;
import com.qualelia.base.BaseActivity;
import com.qualelia.widget.PagerSlidingTabStrip;
import com.dalrozo.vj.R;

/**
 * 阅读收益详情：今日、近一月、所有
 */
public class ProfitDetailReadingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(com.qualelia.app.R.id.viewPager)
    ViewPager mViewPager;
    @BindView(com.qualelia.app.R.id.tab)
    PagerSlidingTabStrip tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.qualelia.app.R.layout.app_activity_profit_detail);
        ButterKnife.bind(this);
        mBack.setOnClickListener(this);
        ((TextView) findViewById(com.qualelia.app.R.id.nav_title)).setText(getString(com.qualelia.app.R.string.app_title_profit_reading));
        mViewPager.setAdapter(new ReadingProfitViewPagerAdapter(getSupportFragmentManager()));
        tabs.setViewPager(mViewPager);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
