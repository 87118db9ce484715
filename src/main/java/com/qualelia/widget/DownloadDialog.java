/*
 * Dialog that shows download progress in an inflated layout and cannot be closed by touching
 * outside it.
 */
package com.qualelia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.qualelia.app.R;

public class DownloadDialog extends Dialog {

	private Context mContext;
	private View mContentView;
	private MProgress mProgress;

	public DownloadDialog(Context context) {
		super(context, R.style.ProgressiveDialog);
		mContext = context;

		// The context must be an Activity, since the layout inflater is obtained through that
		// cast.
		mContentView = ((Activity) mContext).getLayoutInflater().inflate(
				R.layout.download_view_progress_layout, null);
		setContentView(mContentView);
		mContentView
				.setBackgroundResource(R.drawable.custom_progressive_dialog_bg);
		mProgress = (MProgress) findViewById(R.id.mProgress);
		setCanceledOnTouchOutside(false);
	}

	public void setProgress(int progress) {
		// Negative values are shown as 0.
		if (progress < 0) {
			mProgress.setProgress(0);
		}else{
			mProgress.setProgress(progress);
		}
	}

}
