/*
 * Draws a horizontal bar: the full width in light gray, then a colored part from the left whose
 * width follows the progress value.
 */
package com.qualelia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载进度条（0～100）
 */
public class MProgress extends View {
	private int mProgress;
	private final Paint mPaint = new Paint();

	public MProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgress(int progress) {
		// Values above 100 are cut to 100, and invalidate triggers a redraw. At 40 on a
		// 200-pixel-wide view, the filled part is 80 pixels wide.
		mProgress = Math.min(progress, 100);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPaint.setColor(Color.LTGRAY);
		canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
		mPaint.setColor(Color.rgb(0xF0, 0x5A, 0x28));
		canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
	}
}
