/*
 * Feeds a news ViewPager with one NewsFragment per tab title. The title list sets the page count,
 * each page title and the argument passed to NewsFragment.getInstance.
 */
package com.qualelia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.qualelia.home.NewsFragment;

import java.util.ArrayList;
import java.util.List;

public class NewsPagerAdapter extends SmartFragmentStatePagerAdapter<NewsFragment>{
	
	List<String> mTabTitle = new ArrayList<>();
	public NewsPagerAdapter(FragmentManager fm, List<String> tabTitle) {
		super(fm);
		// The field holds the caller's list object itself, so its current size and contents are
		// read on each call.
		this.mTabTitle = tabTitle;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTabTitle.get(position);
	}

	@Override
	public int getCount() {
		return mTabTitle.size();
	}

	@Override
	public Fragment getItem(int position) {
		return NewsFragment.getInstance(mTabTitle.get(position));
	}
}
