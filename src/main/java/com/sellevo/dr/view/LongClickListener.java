/*
 * Returns true to consume the long press, so no default handling follows.
 */
package com.sellevo.dr.view;

import android.view.View;

/**
 * 屏蔽网页的长按菜单。
 */
final class LongClickListener implements View.OnLongClickListener {

	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
