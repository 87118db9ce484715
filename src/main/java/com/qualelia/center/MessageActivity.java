package com.qualelia.center;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualelia.adapter.MessagePagerAdapter;
import com.qualelia.base.BaseActivity;
import com.qualelia.widget.PagerSlidingTabStrip;
import com.dalrozo.vj.R;

/**
 * 消息: 个人消息和系统消息两个标签页
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(com.qualelia.app.R.id.nav_title)
    TextView mTitle;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(com.qualelia.app.R.id.viewPager)
    ViewPager mViewPager;
    @BindView(com.qualelia.app.R.id.tab)
    PagerSlidingTabStrip tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.qualelia.app.R.layout.app_activity_message);
        ButterKnife.bind(this);
        mTitle.setText(getString(com.qualelia.app.R.string.app_title_message));
        mBack.setOnClickListener(this);
        mViewPager.setAdapter(new MessagePagerAdapter(getSupportFragmentManager()));
        tabs.setViewPager(mViewPager);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
