/*
 * A grid that only passes its constructor to NoScrollGridView and keeps all of that class's
 * behavior.
 */
package com.qualelia.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.diandianzhuant.album.NoScrollGridView;

/**
 * 栏目表格：按内容全部展开，不在自身内滚动
 */
public class OtherGridView extends NoScrollGridView {

	public OtherGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
