/*
 * Shows a pager of banner pages with a title line and a row of indicator dots, and can advance the
 * pages on a timer. setAdapter builds one dot per page and attaches the adapter, and
 * onPageSelected then keeps the title and the selected dot in step with the page on screen. start
 * runs ScrollTask on a background thread. ScrollTask advances the shared currentItem and messages
 * the handler, so the pager itself is changed on the handler's thread.
 */
package com.qualelia.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualelia.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Banner extends RelativeLayout implements ViewPager.OnPageChangeListener {

	private List<View> viewList = new ArrayList<View>();
	private ViewPager mViewPager;
	private PagerAdapter mPagerAdapter;
	private LinearLayout mDotsLayout;
	private LayoutInflater mInflater;
	private TextView mTitle;
	/**
	 * Index of the next auto-advanced page. Only ScrollTask changes it, so swiping by hand does
	 * not move it.
	 */
	protected int currentItem = 0;
	private ScheduledExecutorService scheduledExecutorService;
	
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Selects the one dot whose index equals the page position and clears the rest. This relies on
	 * initDots having added the dots in page order.
	 */
	@Override
	public void onPageSelected(int position) {
		mTitle.setText(mPagerAdapter.getPageTitle(position));
		for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
			if (i == position) {
				mDotsLayout.getChildAt(i).setSelected(true);
			} else {
				mDotsLayout.getChildAt(i).setSelected(false);
			}

		}
	}
	
	/**
	 * Created without a looper argument, so it runs on the thread that built the Banner. That lets
	 * ScrollTask's background thread hand the page change over to it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mViewPager.setCurrentItem(currentItem);
		}

	};

	public Banner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
		
	}

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public Banner(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * The first advance comes after 1 second, then one every 2 seconds. Each call shuts down the
	 * earlier executor and creates its own, which stop() shuts down.
	 */
	public void start() {
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 2,
				TimeUnit.SECONDS);
	}
	
	public void stop() {
		scheduledExecutorService.shutdown();
	}
	
	private void initView(Context context) {
		mInflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.view_banner, this);
		mViewPager = (ViewPager) findViewById(R.id.view_pager_banner);
		mDotsLayout = (LinearLayout) findViewById(R.id.layout_indicator);
		mTitle = (TextView) findViewById(com.dalrozo.vj.R.id.title);
		mViewPager.setOnPageChangeListener(this);
	}

	public void setAdapter(PagerAdapter adapter) {
		mPagerAdapter = adapter;
		int count = mPagerAdapter.getCount();
		// With no pages, neither dots nor adapter are set, so initDots never reads child 0 of an
		// empty layout.
		if (count > 0) {
			initDots(count);
			mViewPager.setAdapter(mPagerAdapter);
		}
	}

	private View initDot(LayoutInflater inflater) {
		return inflater.inflate(R.layout.view_dot, null);
	}

	private void initDots(int size) {
		for (int i = 0; i < size; i++) {
			if (mDotsLayout == null) {
				mDotsLayout = (LinearLayout) findViewById(R.id.layout_indicator);
			}
			mDotsLayout.addView(initDot(mInflater));
		}
		mDotsLayout.getChildAt(0).setSelected(true);
	}

	// Advances to the next page and lets the handler switch it on the UI thread
	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			synchronized (mViewPager) {
				System.out.println("currentItem: " + currentItem);
				// Wraps around the page count; with 3 pages the sequence is 0, 1, 2, 0.
				currentItem = (currentItem + 1) % mPagerAdapter.getCount();
				handler.obtainMessage().sendToTarget();
			}
		}

	}
}
