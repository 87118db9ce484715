/*
 * A ListView with a pull-down refresh header and a load-more footer. onTouchEvent tracks how far
 * the list is pulled while its first row shows; a release past PULL_DISTANCE enters refresh and
 * calls onRefresh. A footer tap, or reaching the end with auto-load on, calls onLoadMore.
 * mRefreshing and mLoading stay set until the owner calls stopRefresh or stopLoadMore.
 */
package com.qualelia.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualelia.app.R;

/**
 * 下拉刷新、上拉加载更多的列表。头部占第 0 行，所以数据从第 1 行开始
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	private static final int PULL_DISTANCE = 120;

	private IXListViewListener mListener;
	private final LinearLayout mHeader;
	private final LinearLayout mHeaderContent;
	private final TextView mHeaderHint;
	private final TextView mHeaderTime;
	private final LinearLayout mFooterView;
	private final TextView mFooter;
	private boolean mPullRefreshEnable = true;
	private boolean mPullLoadEnable;
	private boolean mAutoLoadEnable;
	/**
	 * Set by autoRefresh and cleared only by stopRefresh. While it is set, pulls are ignored and
	 * load-more does not start.
	 */
	private boolean mRefreshing;
	/**
	 * Set by startLoadMore and cleared only by stopLoadMore; while it is set, no further load-more
	 * starts.
	 */
	private boolean mLoading;
	private float mLastY = -1;
	private int mPulled;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 列表不隐藏 GONE 的头部、底部行，所以收起的是行里的内容
		mHeader = new LinearLayout(context);
		mHeaderContent = new LinearLayout(context);
		mHeaderContent.setOrientation(LinearLayout.VERTICAL);
		mHeaderContent.setGravity(Gravity.CENTER);
		mHeaderHint = new TextView(context);
		mHeaderHint.setText(R.string.xlistview_header_hint_normal);
		mHeaderTime = new TextView(context);
		mHeaderContent.addView(mHeaderHint);
		mHeaderContent.addView(mHeaderTime);
		mHeaderContent.setVisibility(GONE);
		mHeader.addView(mHeaderContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Added as not selectable, so taps on the header are not reported as item clicks.
		addHeaderView(mHeader, null, false);

		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setPadding(0, 30, 0, 30);
		mFooter.setText(R.string.xlistview_footer_hint_normal);
		mFooter.setVisibility(GONE);
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		mFooterView = new LinearLayout(context);
		mFooterView.addView(mFooter, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The list listens to its own scroll events to drive auto-load. Replacing this listener
		// through setOnScrollListener stops that.
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(android.widget.ListAdapter adapter) {
		// The footer is added only once, on the first setAdapter, and before super.setAdapter,
		// because older platforms accept footers only before an adapter is set.
		if (getFooterViewsCount() == 0) {
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		mFooter.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setAutoLoadEnable(boolean enable) {
		mAutoLoadEnable = enable;
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	/**
	 * 直接进入刷新状态并通知 onRefresh
	 */
	public void autoRefresh() {
		mRefreshing = true;
		mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		mHeaderContent.setVisibility(VISIBLE);
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	public void stopRefresh() {
		mRefreshing = false;
		mHeaderHint.setText(R.string.xlistview_header_hint_normal);
		mHeaderContent.setVisibility(GONE);
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooter.setText(R.string.xlistview_footer_hint_normal);
	}

	private void startLoadMore() {
		// Returns early when load-more is off or a load or refresh is running. This keeps the
		// footer tap and the end-of-list scroll from firing onLoadMore again before stopLoadMore.
		if (!mPullLoadEnable || mLoading || mRefreshing) {
			return;
		}
		mLoading = true;
		mFooter.setText(R.string.xlistview_header_hint_loading);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPulled = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// dy is the raw-Y change since the last event and is positive when the finger moves
			// down.
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Pulls count only while row 0 is visible. Once mPulled is above zero, upward moves
			// count as well, so the user can push the header back.
			if (mPullRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0 && (dy > 0 || mPulled > 0)) {
				// The pull never drops below zero. Moves of 80 then 60 give 140, past
				// PULL_DISTANCE, so the hint reads ready; a move of -50 then brings it back to 90
				// and the normal hint.
				mPulled = Math.max(0, mPulled + (int) dy);
				mHeaderContent.setVisibility(mPulled > 0 ? VISIBLE : GONE);
				mHeaderHint.setText(mPulled > PULL_DISTANCE ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
			}
			break;
		// Covers UP, CANCEL and every other action. A pull past the distance starts a refresh, and
		// a shorter one hides the header unless a refresh is showing it.
		default:
			if (mPulled > PULL_DISTANCE && !mRefreshing) {
				autoRefresh();
			} else if (!mRefreshing) {
				mHeaderContent.setVisibility(GONE);
			}
			mPulled = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires only when there are data rows besides the header and footer and the last row is
		// visible. For example, with 12 rows in total, 8 visible from position 4 reach 12.
		if (mAutoLoadEnable && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			startLoadMore();
		}
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
