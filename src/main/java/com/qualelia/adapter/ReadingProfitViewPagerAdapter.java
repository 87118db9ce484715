/*
 * Provides a three-tab reading-income pager: a new today fragment at index 0, a month fragment at
 * index 1 and an all-time fragment for any other index.
 */
package com.qualelia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.qualelia.center.ProfitAllFragment;
import com.qualelia.center.ProfitMonthFragment;
import com.qualelia.center.ProfitTodayFragment;

public class ReadingProfitViewPagerAdapter extends FragmentPagerAdapter {
	private String[] mTitles = {"今日", "近一月", "所有"};

	public ReadingProfitViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTitles[position];
	}

	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			return new ProfitTodayFragment();
		} else if (position == 1) {
			return new ProfitMonthFragment();
		}
		// Index 2 and any later position reach this default. The mTitles length of three keeps
		// positions within 0 to 2.
		return new ProfitAllFragment();
	}

	@Override
	public int getCount() {
		return mTitles.length;
	}
}
