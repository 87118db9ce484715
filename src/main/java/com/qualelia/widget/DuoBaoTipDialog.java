/*
 * Tip dialog built through its Builder, which collects the title, content, attend count, number
 * text, a positive button and flags; build passes the Builder to the dialog constructor. The
 * constructor fills the views that initView looks up from the layout. Any view whose Builder text
 * is empty keeps its layout text. The two clickable views dismiss the dialog when the Builder is
 * cancelable.
 */
package com.qualelia.widget;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualelia.app.R;
import com.qualelia.util.StringUtils;

/**
 * 夺宝号提示对话框
 */
public class DuoBaoTipDialog extends BaseDialog {

	private TextView mTitleView;
	private TextView mContentView;
	private TextView mDuoBaoNum;
	private TextView mAttendNum;
	private View mView;
	private Button mPositiveBtn;
	private TextView mDuoBaoNumMore;
	private boolean hasMore = false ;

	

	public DuoBaoTipDialog(final Builder builder) {
		super(builder.mContext);

		if (!TextUtils.isEmpty(builder.mTitle)) {
			mTitleView.setText(builder.mTitle);
		}
		
		// The count is passed to StringUtils.getRedFont together with a string resource, and the
		// returned span replaces the text.
		if (!TextUtils.isEmpty(builder.mAttendNum)) {
			Spanned spanBlue = StringUtils.getRedFont(
					builder.mAttendNum.toString(),
					builder.mContext.getString(R.string.app_one_attend_pepole_num3));
			
			mAttendNum.setText(spanBlue);
		}
		
		hasMore = builder.mHasMore ;
		// The "more" view is shown only when the Builder set hasMore, but its click handler below
		// is attached either way.
		if (hasMore) {
			mDuoBaoNumMore.setVisibility(View.VISIBLE);
		}else {
			mDuoBaoNumMore.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(builder.mDuoBaoNum)) {
			Spanned spanBlue = StringUtils.getRedFont(
					builder.mDuoBaoNum.toString(),
					builder.mContext.getString(R.string.app_one_item_duo_bao_num));
			mDuoBaoNum.setText(spanBlue);
		}
		
			// The action listener given with setPositiveBtn is called from this view, with two
			// empty strings, and not from the positive button.
			mDuoBaoNumMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (builder.mActionListener != null) {
						builder.mActionListener.onClick("",
								"");
					}
					if (builder.isCancelable) {
						DuoBaoTipDialog.this.dismiss();
					}

				}

			});
		
		

		// Without setPositiveBtn, the button keeps its layout text and gets no listener. With it,
		// a click only dismisses the dialog, and only when the Builder is cancelable.
		if (builder.isPositiveVisible) {
			mPositiveBtn.setText(builder.mPositiveText);
			mPositiveBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (builder.isCancelable) {
						DuoBaoTipDialog.this.dismiss();
					}
				}
			});
		}
		
		if (!TextUtils.isEmpty(builder.mContentText)) {
			mContentView.setText(builder.mContentText);
		}
	}

	@Override
	protected View initView() {
		mView = mInflater.inflate(R.layout.cinema_dialog_duobao_num_tip, null);
		mTitleView = (TextView) mView.findViewById(R.id.tv_dialog_title);
		mContentView = (TextView) mView.findViewById(R.id.tv_dialog_content);
		mAttendNum = (TextView) mView.findViewById(R.id.tv_dialog_attend_num);
		mDuoBaoNumMore = (TextView) mView.findViewById(R.id.tv_dialog_duobao_num_more);
		mDuoBaoNum = (TextView) mView.findViewById(R.id.tv_dialog_duobao_num);
		mPositiveBtn = (Button) mView.findViewById(R.id.btn_dialog_action);
		return mView;
	}

	/**
	 * Builder构建一个夺宝号提示对话框
	 */

	public static class Builder {

		private CharSequence mTitle;
		private CharSequence mAttendNum;
		private CharSequence mDuoBaoNum;
		private CharSequence mContentText;
		private CharSequence mPositiveText;
		private boolean isPositiveVisible = false;
		private Context mContext;
		/**
		 * Defaults to true, so both clickable views dismiss the dialog unless setCancelable(false)
		 * is called.
		 */
		private boolean isCancelable = true;
		private boolean mHasMore = false ;

		private BaseDialog.BaseDialogClickListener.OnActiconListener mActionListener;

		public Builder(Context context) {
			mContext = context;
		}

		/**
		 * Resolves resource ids through the context's resources. The int setters use it, while the
		 * CharSequence overloads store the value as given.
		 */
		private String getString(int id) {
			return mContext.getResources().getString(id);
		}

		public Builder setTitle(int res) {
			mTitle = getString(res);
			return this;
		}
		
		public Builder setHasMore(boolean hasMore ) {
			mHasMore = hasMore ;
			return this;
		}

		public Builder setContent(int res) {
			mContentText = getString(res);
			return this;
		}
		
		public Builder setAttendNum(String numText) {
			mAttendNum = numText;
			return this;
		}
		
		public Builder setDuoBaoNum(String duoBaoNum) {
			mDuoBaoNum = duoBaoNum;
			return this;
		}

		public Builder setPositiveBtn(int res, BaseDialog.BaseDialogClickListener.OnActiconListener listener) {
			mPositiveText = getString(res);
			mActionListener = listener;
			isPositiveVisible = true;
			return this;
		}

		public Builder setTitle(CharSequence res) {
			mTitle = res;
			return this;
		}

		public Builder setContent(CharSequence res) {
			mContentText = res;
			return this;
		}

		public Builder setPositiveBtn(CharSequence res,
				BaseDialog.BaseDialogClickListener.OnActiconListener listener) {
			mPositiveText = res;
			mActionListener = listener;
			isPositiveVisible = true;
			return this;
		}
		

		public Builder setCancelable(boolean cancelable) {
			isCancelable = cancelable;
			return this;
		}

		private DuoBaoTipDialog mDialog;

		/**
		 * Each call creates a new dialog from the Builder's current state and keeps the latest one
		 * in mDialog.
		 */
		public BaseDialog build() {
			mDialog = new DuoBaoTipDialog(this);
			return mDialog;
		}

	}
}
