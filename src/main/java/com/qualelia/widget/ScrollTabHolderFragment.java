/*
 * Base for fragments used as pages. It gives every ScrollTabHolder callback an empty body, so a
 * page overrides only the callbacks it needs.
 */
package com.qualelia.widget;

import android.widget.AbsListView;
import android.widget.ScrollView;

import com.qualelia.base.BaseFragment;

/**
 * 分页中的一页，滚动回调默认不处理
 */
public abstract class ScrollTabHolderFragment extends BaseFragment implements ScrollTabHolder {
	@Override
	public void adjustScroll(int scrollHeight, int headerHeight) {
	}

	@Override
	public void onListViewScroll(AbsListView view, int pagePosition, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollViewScroll(ScrollView srcollView, int left, int top, int oldLeft, int oldTop, int pagePosition) {
	}
}
