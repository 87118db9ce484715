/*
 * Provides a two-tab ranking pager, with FragmentRankLeft at index 0 and FragmentRankRight at
 * index 1, and a new fragment created whenever getItem runs.
 */
package com.qualelia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.qualelia.home.FragmentRankLeft;
import com.qualelia.home.FragmentRankRight;

public class RankViewPagerAdapter extends FragmentPagerAdapter {
	private String[] mTitles = {"赚钱达人(总)", "邀请达人(月)"};

	public RankViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTitles[position];
	}

	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			return new FragmentRankLeft();
		} else if (position == 1) {
			return new FragmentRankRight();
		}
		// Any position other than 0 or 1 falls back to a left-ranking page; getCount limits
		// positions to 0 and 1.
		return new FragmentRankLeft();
	}

	@Override
	public int getCount() {
		return mTitles.length;
	}
}
