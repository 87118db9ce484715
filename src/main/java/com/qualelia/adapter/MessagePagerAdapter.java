/*
 * Supplies a two-page message pager: personal messages at index 0 and system messages at index 1,
 * each titled from mTitles.
 */
package com.qualelia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.qualelia.center.MessagePersonFragment;
import com.qualelia.center.MessageSysFragment;

public class MessagePagerAdapter extends FragmentPagerAdapter {
	/**
	 * The length of this array sets the page count, and its order must match the branches in
	 * getItem.
	 */
	private String[] mTitles = {"个人消息", "系统消息"};

	public MessagePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTitles[position];
	}

	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			// Pages come from each fragment class's getInstance. FragmentPagerAdapter calls
			// getItem only when no fragment is already attached for that position.
			return MessagePersonFragment.getInstance();
		} else if (position == 1) {
			return MessageSysFragment.getInstance();
		}
		return null;
	}

	@Override
	public int getCount() {
		return mTitles.length;
	}
}
