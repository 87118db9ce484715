/*
 * A text view that shows one adapter item and steps to the next on each tap, wrapping from the
 * last back to the first. setCurrentItem updates the text and notifies every added listener.
 * setViewAdapter resets to item 0 without notifying anyone.
 */
package com.qualelia.widget.wheel.city;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.qualelia.widget.wheel.city.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的滚轮: 显示当前项, 点击转到下一项
 */
public class WheelView extends TextView implements View.OnClickListener {

	private ArrayWheelAdapter<?> adapter;
	private int currentItem;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setOnClickListener(this);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		currentItem = 0;
		// An empty array leaves the text blank while currentItem stays 0.
		setText(adapter.getItemsCount() > 0 ? adapter.getItemText(0) : "");
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void setVisibleItems(int count) {
		// Only sets the minimum line count; items are not laid out as a list.
		setMinLines(count);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// Out-of-range indexes and the index already shown are ignored, so listeners only hear of
		// real changes.
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		setText(adapter.getItemText(index));
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
	}

	@Override
	public void onClick(View v) {
		if (adapter != null && adapter.getItemsCount() > 0) {
			// With 3 items, a tap on index 2 gives (2 + 1) % 3 = 0, back to the first item.
			setCurrentItem((currentItem + 1) % adapter.getItemsCount());
		}
	}
}
