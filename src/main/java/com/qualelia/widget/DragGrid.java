/*
 * A grid that adds nothing to OtherGridView beyond passing its constructor through.
 */
package com.qualelia.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 用户栏目的表格
 */
public class DragGrid extends OtherGridView {

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
