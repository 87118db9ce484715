/*
 * A one-line marquee that repeats without end once startScroll selects it.
 */
package com.qualelia.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行滚动的公告
 */
public class ScrollTextView extends TextView {
	public ScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
	}

	public void startScroll() {
		setSelected(true);
	}

	/**
	 * Always reporting focus lets the marquee run even though the view never takes real focus.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
