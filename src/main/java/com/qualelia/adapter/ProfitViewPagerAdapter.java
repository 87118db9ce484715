/*
 * Serves a two-page earnings pager, with a left fragment at index 0 and a right fragment
 * otherwise. Titles come from a copied list that setTitles can replace. Each page object created
 * in instantiateItem is stored by position in a SparseArrayCompat of ScrollTabHolder, and
 * getScrollTabHolders exposes that map to callers.
 */
package com.qualelia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.qualelia.home.ProfitLeftFragment;
import com.qualelia.home.ProfitRightFragment;
import com.qualelia.widget.ScrollTabHolder;

import java.util.ArrayList;
import java.util.List;

public class ProfitViewPagerAdapter extends FragmentPagerAdapter {
	private String[] mTitles = {"我的收益：0.00", "粉丝收益：0.00"};
	/**
	 * Holds its own copy of the title references, so later changes to the caller's list do not
	 * show here until setTitles is called.
	 */
	private List<String> mLocalTitles = new ArrayList<String>();
	private SparseArrayCompat<ScrollTabHolder> mScrollTabHolders;

	public ProfitViewPagerAdapter(FragmentManager fm, List<String> list) {
		super(fm);
		mScrollTabHolders = new SparseArrayCompat<ScrollTabHolder>();
		mLocalTitles.clear();
		mLocalTitles.addAll(list);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mLocalTitles.get(position);
	}
	
	/**
	 * Only replaces the titles; the pager redraws them after the caller invokes
	 * notifyDataSetChanged. The list needs at least two entries, because getCount is fixed at two.
	 */
	public void setTitles(List<String> list) {
		mLocalTitles.clear();
		mLocalTitles.addAll(list);
	}

	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			return new ProfitLeftFragment();
		}
		return new ProfitRightFragment();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object obj = super.instantiateItem(container, position);
		// The cast requires both page fragments to implement ScrollTabHolder. When a fragment is
		// already attached, the superclass returns it, so the map always holds the live instance.
		mScrollTabHolders.put(position, (ScrollTabHolder) obj);
		return obj;
	}

	@Override
	public int getCount() {
		return 2;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the ViewPager treat every page as changed on notifyDataSetChanged,
		// so new titles take effect.
		return PagerAdapter.POSITION_NONE;
	}

	public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
		return mScrollTabHolders;
	}
}
