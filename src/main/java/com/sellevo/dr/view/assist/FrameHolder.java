/*
 * Mutable holder for one frame's bitmap, which stays null until set.
 */
package com.sellevo.dr.view.assist;

import android.graphics.Bitmap;

/** 帧动画的一帧。 */
public final class FrameHolder {
	public Bitmap bitmap;
}
