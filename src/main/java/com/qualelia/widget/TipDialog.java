/*
 * Builds a tip dialog with an optional title, content text and one action button through a fluent
 * Builder. Builder setters store resolved strings or CharSequences, and build() creates the dialog
 * and keeps a reference to it. The constructor fills the views with those values; it reads views
 * that initView() assigns, so it relies on the base constructor having already inflated the
 * layout. Values left empty keep the layout's own text.
 */
package com.qualelia.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualelia.app.R;

public class TipDialog extends BaseDialog{
	private TextView mTitleView, mContentView;
	private Button mPositiveBtn;
	private View mView;
	
	public TipDialog(Builder builder) {
		// Fields without initializers keep what initView() assigned during this super call.
		super(builder.mContext);

		if(!TextUtils.isEmpty(builder.mTitle)) {
			mTitleView.setText(builder.mTitle);
		}
		
		if(builder.isPositiveVisible) {
			mPositiveBtn.setText(builder.mPositiveText);
			// Without setPositiveBtn the button keeps its layout text and gets no listener.
			mPositiveBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(builder.mActionListener != null) {
						// The tip has no input, so two empty strings are passed.
						builder.mActionListener.onClick("", "");
					}
					
					if(builder.isCancelable) {
						// builder.mDialog is set in build() only after this constructor returns,
						// so the button can close only a dialog created through build().
						builder.mDialog.dismiss();
					}
				}
			});
		} 
		
		if(!TextUtils.isEmpty(builder.mContentText)){
			mContentView.setText(builder.mContentText);
		}
	}
	
	@Override
	protected View initView() {
		mView = mInflater.inflate(R.layout.cinema_dialog_tip, null);
		
		mTitleView = (TextView) mView.findViewById(R.id.tv_dialog_title);
		mContentView = (TextView) mView.findViewById(R.id.tv_dialog_content);
		mPositiveBtn = (Button) mView.findViewById(R.id.btn_dialog_action);
		
		return mView;
	}
	
	public static class Builder {
		private Context mContext;
		private TipDialog mDialog;
		
		private CharSequence mTitle;
		private CharSequence mContentText;
		
		private boolean isPositiveVisible = false;
		private CharSequence mPositiveText;
		private BaseDialog.BaseDialogClickListener.OnActiconListener mActionListener;
		
		/**
		 * Default true: the action button closes the dialog unless setCancelable(false) was
		 * called.
		 */
		private boolean isCancelable = true;
		
		public Builder(Context context) {
			this.mContext = context;
		}
		
		/**
		 * The int overloads below resolve resource ids through this at call time, not when the
		 * dialog is built.
		 */
		private  String getString(int id) {
			return mContext.getResources().getString(id);
		}
		
		public Builder setTitle(int resId) {
			this.mTitle = getString(resId);
			return this;
		}
		
		public Builder setContent(int resId) {
			this.mContentText = getString(resId);
			return this;
		}
		
		public Builder setPositiveBtn(int resId, BaseDialog.BaseDialogClickListener.OnActiconListener listener) {
			this.mPositiveText = getString(resId);
			this.mActionListener = listener;
			isPositiveVisible = true;
			return this;
		}
		
		public Builder setTitle(CharSequence title) {
			this.mTitle =title;
			return this;
		}
		
		public Builder setContent(CharSequence content) {
			this.mContentText = content;
			return this;
		}
		
		public Builder setPositiveBtn(CharSequence text, BaseDialog.BaseDialogClickListener.OnActiconListener listener) {
			this.mPositiveText = text;
			this.mActionListener = listener;
			isPositiveVisible = true;
			return this;
		}
		
		public Builder setCancelable(boolean isCancelable) {
			this.isCancelable = isCancelable;
			return this;
		}
		
		public BaseDialog build() {
			mDialog = new TipDialog(this);
			return mDialog;
		}
	}
}
