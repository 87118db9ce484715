/*
 * Ranking screen made of a title bar, a tab strip and a ViewPager. onCreate binds the views, sets
 * the title, gives the pager a RankViewPagerAdapter built on the support fragment manager, and
 * attaches the strip to that pager so tabs and pages stay in step. The back button finishes the
 * activity, and reported actions are ignored.
 */
package com.qualelia.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualelia.adapter.RankViewPagerAdapter;
import com.qualelia.base.BaseActivity;
import com.qualelia.service.OnActionListener;
import com.qualelia.widget.PagerSlidingTabStrip;
import com.dalrozo.vj.R;

public class RankActivity extends BaseActivity implements View.OnClickListener, OnActionListener {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(com.qualelia.app.R.id.nav_title)
    TextView mTitle;
    @BindView(com.qualelia.app.R.id.tab)
    PagerSlidingTabStrip mTabs;
    @BindView(com.qualelia.app.R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Created in onCreate and owned by the pager; it supplies the fragments for each tab.
     */
    RankViewPagerAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.qualelia.app.R.layout.app_activity_rank);
        ButterKnife.bind(this);
        mBack.setOnClickListener(this);
        mTitle.setText(getString(com.qualelia.app.R.string.app_title_rank));

        mAdapter = new RankViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // The strip is attached only after the pager has its adapter, so it sees the full set of
        // pages.
        mTabs.setViewPager(mViewPager);
        // Registering the same listener again just replaces it with itself, so back still has a
        // single handler.
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * Empty, so every action reported through OnActionListener is ignored.
     */
    @Override
    public void onActionListener(int action) {

    }
}
