/*
 * Loading dialog with a progress indicator and a message line. It opens with the default posting
 * message and cannot be closed by touching outside. The setters change the message, the background
 * and the indicator drawable. showDialog is a separate static helper that shows a TipDialog with
 * an OK button.
 */
package com.qualelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualelia.app.R;

/**
 * 进度对话框
 */
public class ProgressiveDialog extends Dialog {

    private TextView mLoadingTextView;
    private Context mContext;
    private View mContentView;
    private ProgressBar mProgressBar;

    public ProgressiveDialog(Context context) {
        super(context, R.style.ProgressiveDialog);
        mContext = context;

        mContentView = getLayoutInflater().inflate(
                R.layout.cinema_view_progress_layout, null);
        setContentView(mContentView);
        mContentView.setBackgroundResource(R.drawable.custom_progressive_dialog_bg);
        mLoadingTextView = (TextView) mContentView.findViewById(R.id.tv_tip);
        mProgressBar = (ProgressBar) mContentView.findViewById(R.id.pb_progress);
        setCanceledOnTouchOutside(false);
        setMessage(0);

    }

    public void setMessage(int id) {
        // 0 selects the default message, positive ids are used as string resources, and negative
        // ids leave the text as it is.
        if (id == 0) {
            mLoadingTextView.setText(R.string.dialog_post);
        } else if (id > 0) {
            mLoadingTextView.setText(id);
        }
    }

    public void setMessage(int loadResId, int loadWhatResId) {
        final String load = mContext.getString(loadResId);
        final String loadWhat = mContext.getString(loadWhatResId);
        // The two resolved strings are inserted into the cinema_dialog_load_tip format.
        final String text = mContext.getString(R.string.cinema_dialog_load_tip,
                load,
                loadWhat);
        mLoadingTextView.setText(text);
    }

    public void setBackground(int id) {
        // Ids of 0 or below are ignored, so the current background stays.
        if (id > 0) {
            mContentView.setBackgroundResource(id);
        }
    }

    public void setIcon(Drawable drawable) {
        if (drawable != null) {
            mProgressBar.setIndeterminateDrawable(drawable);
        }
    }

    public static void showDialog(String content,Context context){
        // The listener passed with the OK button has an empty body.
        new TipDialog.Builder(context).setContent(content).setTitle(R.string.dialog_title_tip).setPositiveBtn(R.string.dialog_ok,new BaseDialog.BaseDialogClickListener.OnActiconListener(){

			@Override
			public void onClick(String phone, String content) {
				
			}}).build().show();
    }
}
