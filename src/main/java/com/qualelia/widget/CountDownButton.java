/*
 * Button that disables itself and counts the seconds down on its text, then re-enables with a
 * resend label once time runs out. startCountDown records a start time and posts a runnable. That
 * runnable recomputes the remaining seconds from the uptime clock and reposts itself each second.
 */
package com.qualelia.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.qualelia.app.R;

public class CountDownButton extends Button {
    private static final int DEFAULT_TOTAL_SECOND = 60;

    private long mStartTime;
    private int mTotalSecond = DEFAULT_TOTAL_SECOND;
    private int mSendBackground;
    private int mReSendBackground;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private final Runnable mCountDownRunnable = new Runnable() {

        @Override
        public void run() {
            // When the button is not visible nothing is reposted, so the countdown stops and the
            // button stays disabled until the next start.
            if (getVisibility() == View.VISIBLE) {
                updateView();
            }
        }

    };

    private void updateView() {
        final long end = SystemClock.uptimeMillis();
        // Elapsed time is truncated to whole seconds. With 60 seconds in total, the text reaches 0
        // during the sixty-first second, and the resend state comes after 61 seconds.
        long seconds = (end - mStartTime) / 1000;
        if (mTotalSecond - seconds >= 0) {
        	setText(String.format(getContext().getString(R.string.cinema_msm_second_remain),String.format("%d",mTotalSecond - seconds)));
            postDelayed(mCountDownRunnable, 1000);
        } else {
            setText(R.string.cinema_msm_resend);
            setEnabled(true);
            removeCallbacks(mCountDownRunnable);
        }
    }

    public void startCountDown() {
        startCountDown(DEFAULT_TOTAL_SECOND);
    }

    public void startCountDown(int seconds) {
        removeCallbacks(mCountDownRunnable);
        setEnabled(false);
        mTotalSecond = seconds;
        mStartTime = SystemClock.uptimeMillis();
        post(mCountDownRunnable);
    }

    public void setCountDownBackground(int sendBack, int reSendBack) {
        mSendBackground = sendBack;
        mReSendBackground = reSendBack;
    }

}
