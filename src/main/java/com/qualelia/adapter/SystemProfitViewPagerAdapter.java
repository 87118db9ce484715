/*
 * Three-tab profit pager. The titles array sets the page count. Page 0 shows
 * ProfitSystemLeftFragment, page 1 shows ProfitSystemRightFragment, and any other page shows
 * ProfitSystemOtherFragment.
 */
package com.qualelia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.qualelia.center.ProfitSystemLeftFragment;
import com.qualelia.center.ProfitSystemOtherFragment;
import com.qualelia.center.ProfitSystemRightFragment;

public class SystemProfitViewPagerAdapter extends FragmentPagerAdapter {
	private String[] mTitles = {"邀请", "签到", "其他"};

	public SystemProfitViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTitles[position];
	}

	@Override
	public Fragment getItem(int position) {
		// A title added without a new branch here gets another ProfitSystemOtherFragment.
		if (position == 0) {
			return new ProfitSystemLeftFragment();
		} else if (position == 1) {
			return new ProfitSystemRightFragment();
		}
		return new ProfitSystemOtherFragment();
	}

	@Override
	public int getCount() {
		return mTitles.length;
	}
}
