/*
 * Dialog base that applies the ProgressiveDialog style with no title bar and uses the view
 * returned by initView as its content.
 */
package com.qualelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.qualelia.app.R;

/**
 * 对话框基类：子类在 initView 中创建内容
 */
public abstract class BaseDialog extends Dialog {
	protected LayoutInflater mInflater;

	public BaseDialog(Context context) {
		super(context, R.style.ProgressiveDialog);
		// requestWindowFeature has to precede setContentView. initView is called inside this
		// constructor, so a subclass's own field initializers have not run yet, and only mInflater
		// is ready.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mInflater = LayoutInflater.from(context);
		setContentView(initView());
	}

	protected abstract View initView();

	public interface BaseDialogClickListener {
		interface OnActiconListener {
			void onClick(String tag, String values);
		}
	}
}
