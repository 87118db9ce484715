package com.qualelia.plug;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.ProgressBar;

import com.qualelia.app.R;

/**
 * 插件下载进度框
 */
public class MyProgressBarDialog extends Dialog {
	public Button update_cancel;
	private ProgressBar mProgress;

	public MyProgressBarDialog(Context context) {
		super(context);
		setContentView(R.layout.plug_dialog_progress);
		setCancelable(false);
		mProgress = (ProgressBar) findViewById(R.id.pb_download);
		update_cancel = (Button) findViewById(R.id.update_cancel);
	}

	public void setProgress(int progress) {
		mProgress.setProgress(progress);
	}
}
