/*
 * Abstract pager base that only hands the FragmentManager to FragmentStatePagerAdapter; subclasses
 * still supply getItem and getCount.
 */
package com.qualelia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * 按页保存状态的 fragment 分页适配器，子类给出每页的 fragment
 */
public abstract class SmartFragmentStatePagerAdapter<T extends Fragment> extends FragmentStatePagerAdapter {

	public SmartFragmentStatePagerAdapter(FragmentManager fm) {
		super(fm);
	}
}
