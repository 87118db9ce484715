/*
 * Lazily created singleton that owns the app's dialogs: a full-width menu dialog, a separate
 * upload dialog, a custom progressive loading dialog and a platform ProgressDialog, plus static
 * toast helpers. The menu, upload and progressive display methods first dismiss the earlier dialog
 * and clear its field, so each holds at most one at a time and the next call builds a fresh one.
 * These calls return early when the context is an Activity that is finishing. dismissDialog closes
 * the menu, upload and progressive dialogs together but leaves the ProgressDialog, which only
 * closeDialog reaches.
 */
package com.qualelia.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.qualelia.app.R;
import com.qualelia.widget.BaseDialog;
import com.qualelia.widget.ProgressiveDialog;
import com.qualelia.widget.TipDialog;

import java.util.Random;

public class DialogUtils {

	/**
	 * Set by displayDialog and reset to null by dismissDialog.
	 */
	private Dialog mDialog = null;
	/**
	 * Loading dialog shared by both displayProgressDialog overloads; dismissProgressDialog sets it
	 * to null unless dismissing throws.
	 */
	private ProgressiveDialog mProgressiveDialog = null;
	private static DialogUtils mInstance;
	/**
	 * Platform ProgressDialog used only by showProgressDialog and closeDialog.
	 */
	private android.app.ProgressDialog dialog;
	/**
	 * 提交请求dialog
	 */
	private Dialog mUploadDialog = null;

	private DialogUtils() {
	}

	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static DialogUtils getInstance() {
		if (mInstance == null)
			mInstance = new DialogUtils();
		return mInstance;
	}

	/**
	 * 显示菜单dialog
	 * 
	 * @param context
	 * @param view
	 */
	public void displayDialog(Context context, View view) {
		// The defaults are bottom gravity and background color 0, which is a fully transparent
		// ARGB color.
		displayDialog(context, view, Gravity.BOTTOM, 0);
	}

	/**
	 * 显示菜单dialog
	 * 
	 * @param context
	 * @param view
	 * @param gravity
	 */
	public void displayDialog(Context context, View view, int gravity) {
		displayDialog(context, view, gravity, 0);
	}

	/**
	 * 显示菜单dialog
	 * 
	 * @param context
	 * @param view
	 * @param gravity
	 * @param color
	 */
	public void displayDialog(Context context, View view, int gravity, int color) {
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		// Any earlier menu, upload or progressive dialog is dismissed first, so only this menu is
		// left on screen.
		dismissDialog();
		mDialog = new Dialog(context, R.style.CinemaMenuDialog);
		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(true);
		Window window = mDialog.getWindow();
		// 设置显示位置
		window.setGravity(gravity);
		window.setBackgroundDrawable(new ColorDrawable(color));
		window.setWindowAnimations(R.style.CinemaMenuAnimation);
		// 设置宽度的case
		WindowManager.LayoutParams wl = mDialog.getWindow().getAttributes();
		WindowManager m = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Sets the window to the full width of the default display, so a bottom-anchored menu
		// spans the screen from edge to edge.
		wl.width = m.getDefaultDisplay().getWidth(); // 设置宽度
		mDialog.getWindow().setAttributes(wl);
		mDialog.show();
	}

	/**
	 * 关闭
	 */
	public void dismissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog = null;
		if (mProgressiveDialog != null && mProgressiveDialog.isShowing()) {
			mProgressiveDialog.dismiss();
		}
		mProgressiveDialog = null;

		if (mUploadDialog != null && mUploadDialog.isShowing()) {
			mUploadDialog.dismiss();
		}
		mUploadDialog = null;
	}

	/**
	 * 显示旧版的进度条
	 * 
	 * @param context
	 * @param title
	 */
	public void showProgressDialog(Context context, String title, String msg) {
		// The field is overwritten, so closeDialog acts on whichever ProgressDialog was shown
		// last.
		dialog = android.app.ProgressDialog.show(context, title, msg);
	}

	/**
	 * 显示旧版的进度条
	 * 
	 * @param context
	 * @param title
	 */
	public void showProgressDialog(Context context, String title) {
		dialog = android.app.ProgressDialog.show(context, title, "");
	}

	public void closeDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * 显示上传dialog
	 * 
	 * @param context
	 * @param view
	 * @param gravity
	 */
	public void displayUploadDialog(Context context, View view, int gravity) {
		displayUploadDialog(context, view, gravity, 0);
	}

	/**
	 * 显示上传dialog
	 * 
	 * @param context
	 * @param view
	 * @param gravity
	 * @param color
	 */
	public void displayUploadDialog(Context context, View view, int gravity,
			int color) {
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		// Only an earlier upload dialog is dismissed here; a menu or loading dialog that is
		// already showing stays open.
		dismissUploadDialog();
		mUploadDialog = new Dialog(context, R.style.CinemaMenuDialog);
		mUploadDialog.setContentView(view);
		mUploadDialog.setCanceledOnTouchOutside(true);
		Window window = mUploadDialog.getWindow();
		// 设置显示位置
		window.setGravity(gravity);
		window.setBackgroundDrawable(new ColorDrawable(color));
		window.setWindowAnimations(R.style.CinemaMenuAnimation);
		// 设置宽度的case
		WindowManager.LayoutParams wl = mUploadDialog.getWindow()
				.getAttributes();
		WindowManager m = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wl.width = m.getDefaultDisplay().getWidth(); // 设置宽度
		mUploadDialog.getWindow().setAttributes(wl);
		mUploadDialog.show();
	}

	/**
	 * 关闭disalog
	 */
	public void dismissUploadDialog() {
		if (mUploadDialog != null && mUploadDialog.isShowing()) {
			mUploadDialog.dismiss();
		}
		mUploadDialog = null;
	}

	/**
	 * 发表中dialog
	 * 
	 * @param context
	 */
	public void displayProgressSubmitDialog(Context context) {
		// The submit variant takes its text id from getRandomMessageId and goes through the
		// two-argument displayProgressDialog.
		displayProgressDialog(context, getRandomMessageId());
	}

	/**
	 * 获取加载中dialog
	 */
	public void displayProgressLoadingDialog(Context context) {
		displayProgressDialog(context, R.string.cinema_loading_message, 0);
	}

	/**
	 * 展示加载Dialog
	 * 
	 * @param context
	 * @param message
	 */
	public void displayProgressDialog(Context context, int message) {
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		// Dismissing first normally sets mProgressiveDialog to null, so the needCreate branch runs
		// and a new dialog is built for this context. Only if dismiss threw does the old object
		// survive and get shown again.
		getInstance().dismissProgressDialog();
		boolean needCreate = false;
		if (mProgressiveDialog == null) {
			needCreate = true;
			mProgressiveDialog = new ProgressiveDialog(context);
		}
		if (needCreate) {
			mProgressiveDialog.setIcon(context.getResources().getDrawable(
					R.drawable.cinema_loading));
			mProgressiveDialog.setBackground(R.drawable.cinema_icon_loading_bg);
			mProgressiveDialog.setMessage(getRandomMessageId());
		}
		if (!mProgressiveDialog.isShowing()) {
			mProgressiveDialog.show();
		}
	}

	/**
	 * 展示加载Dialog
	 * 
	 * @param context
	 * @param message
	 */
	public void displayProgressDialog(Context context, int resId, int message) {
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		getInstance().dismissProgressDialog();
		boolean needCreate = false;
		if (mProgressiveDialog == null) {
			needCreate = true;
			mProgressiveDialog = new ProgressiveDialog(context);
		}
		if (needCreate) {
			mProgressiveDialog.setIcon(context.getResources().getDrawable(
					R.drawable.cinema_loading));
			mProgressiveDialog.setBackground(R.drawable.cinema_icon_loading_bg);
			// Unlike the two-argument overload, this one sets the message to 0.
			mProgressiveDialog.setMessage(0);
		}
		if (!mProgressiveDialog.isShowing()) {
			mProgressiveDialog.show();
		}
	}

	/**
	 * 关闭加载dialog
	 * 
	 */
	public void dismissProgressDialog() {

		if (mProgressiveDialog != null && mProgressiveDialog.isShowing()) {
			try {
				mProgressiveDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
		mProgressiveDialog = null;

	}

	/**
	 * 判断dialog是否展示中
	 * 
	 * @return
	 */
	public boolean getProgressisShowing() {
		return mProgressiveDialog != null && mProgressiveDialog.isShowing();
	}

	/**
	 * 获取随机的加载文案
	 * 
	 * @return
	 */
	public int getRandomMessageId() {
		int[] res = { R.string.dialog_post };
		Random rand = new Random();
		// res has one entry, so nextInt(1) always yields 0 and the method always returns
		// R.string.dialog_post.
		return res[Math.abs(rand.nextInt(res.length) % 10)];
	}

	/**
	 * 显示发表结果
	 * 
	 * @param context
	 * @param resId
	 */
	public void displayMessageDialog(Context context, int resId) {
		// Inflated with a null parent, so the toast hosts the view as its root.
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.cinema_dialog_send_message_result, null);
		TextView mTv = (TextView) contentView
				.findViewById(R.id.tv_response_message);
		mTv.setText(resId);
		// A custom-view toast centered on screen for LENGTH_SHORT. resId must be a string resource
		// id because it goes to setText(int).
		Toast mToast = new Toast(context);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.setView(contentView);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}

	/**
	 * 展示tipdialog
	 * 
	 * @param context
	 * @param contentStr
	 */
	public void showDialog(Context context, String contentStr) {
		// The cast requires an Activity; any other Context type throws ClassCastException before
		// the finishing check runs.
		if (((Activity) context).isFinishing()) {
			return;
		}
		new TipDialog.Builder(context).setContent(contentStr)
				.setTitle(R.string.dialog_title_tip)
				.setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {

					@Override
					public void onClick(String position, String tag) {

					}
				}).build().show();
	}

	/**
	 * Static, so it works without the singleton. The int overload resolves the string resource
	 * first.
	 */
	public static void showToast(Context mContext, String string) {
		Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
	}
	public static void showToast(Context mContext, int resId) {
		Toast.makeText(mContext, mContext.getString(resId), Toast.LENGTH_SHORT).show();
	}

    public void showConfirmDialog(Context context, String message){
    }
}
