/*
 * Base for the app's screens. The login token is re-read from shared preferences in onCreate and
 * again in onResume, so a login or logout made on another screen is seen on return. isLoginValid
 * checks the stored login_time and expire_time. Dialogs are skipped once the activity is
 * finishing, and mCurrentFragment follows fragments as they are added over the content view,
 * popped or resumed.
 */
package com.qualelia.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.qualelia.account.OnBackPressListener;
import com.qualelia.app.MainApp;
import com.qualelia.app.R;
import com.qualelia.bean.AppConfigEntity;
import com.qualelia.util.NetWorkUtil;
import com.qualelia.widget.BaseDialog;
import com.qualelia.widget.ProgressiveDialog;
import com.qualelia.widget.TipDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 所有界面的基类：登录令牌、提示、进度框和界面内的 fragment 切换
 */
public class BaseActivity extends FragmentActivity implements OnBackPressListener {
	/**
	 * Holds the empty string, not null, when no token is stored.
	 */
	public String token;
	/**
	 * Set by BaseFragment.onResume through setSelectedFragment, and by popCurrentFragment.
	 */
	public BaseFragment mCurrentFragment;
	public AppConfigEntity appConfigEntity = new AppConfigEntity();
	/**
	 * Created on first use and then reused, so each activity has one progress dialog.
	 */
	private ProgressiveDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		token = MainApp.getSharedPreferences().getString("token", "");
	}

	@Override
	protected void onResume() {
		super.onResume();
		token = MainApp.getSharedPreferences().getString("token", "");
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		// Layouts without a TextView nav_title change only the window title.
		View navTitle = findViewById(R.id.nav_title);
		if (navTitle instanceof TextView) {
			((TextView) navTitle).setText(title);
		}
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showDialog(String msg) {
		showDialog(msg, null);
	}

	/**
	 * 确定后打开 intent（为空则只关闭）
	 */
	public void showDialog(String msg, final Intent intent) {
		// Nothing is shown once the activity is finishing.
		if (isFinishing()) {
			return;
		}
		BaseDialog dialog = new TipDialog.Builder(this).setTitle(R.string.dialog_title_tip).setContent(msg)
				.setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {
					@Override
					public void onClick(String tag, String values) {
						// With a null intent, the OK button starts nothing.
						if (intent != null) {
							startActivity(intent);
						}
					}
				}).build();
		dialog.show();
	}

	public void showProgressDialog() {
		showProgressDialog(null);
	}

	public void showProgressDialog(String msg) {
		if (isFinishing()) {
			return;
		}
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressiveDialog(this);
		}
		// A null message keeps whatever tv_tip text the reused dialog showed last.
		if (msg != null) {
			((TextView) mProgressDialog.findViewById(R.id.tv_tip)).setText(msg);
		}
		mProgressDialog.show();
	}

	public void dissmissProgressDialog() {
		// Does nothing if the dialog was never created or is already hidden.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	public boolean isNetAvaiable() {
		return NetWorkUtil.isNetworkAvaliable(this);
	}

	/** Logged in, and the login has not yet expired (see isLoginValid()). */
	public boolean isLoginValid(String token) {
		return !TextUtils.isEmpty(token) && isLoginValid();
	}

    public boolean isLoginValid() {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date loginDate = null;
        long day = 0;
        String expire_day_str = "";
        long expire_day = 30;
        try {
            // If no login_time is stored, the default is the current time, so the day count is 0
            // and the login counts as valid.
            String login_time = MainApp.getSharedPreferences().getString(
                    "login_time", format.format(new Date()));
            loginDate = format.parse(login_time);

            // Formatting and then parsing now drops the milliseconds, so both dates have
            // whole-second precision.
            Date now = format.parse(format.format(new Date()));
            // Integer division rounds down: a login 30 days and 23 hours ago gives 30, which
            // passes the default limit of 30, while 31 days fails.
            day = (now.getTime() - loginDate.getTime()) / (24 * 60 * 60 * 1000);
            // expire_time is read as a whole number of days and defaults to 30.
            expire_day_str = MainApp.getSharedPreferences().getString("expire_time", "30");
            expire_day = Long.valueOf(expire_day_str);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        if (day <= expire_day) {
            return true;
        } else {
            return false;
        }
    }

	public void hideSoftKeyboard() {
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 在当前界面上叠加一个 fragment，返回键可退回
	 */
	public void switchToForgment(Fragment fragment) {
		// Adds the fragment over android.R.id.content without replacing what is there;
		// commitAllowingStateLoss lets the commit go through even after state has been saved.
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment)
				.addToBackStack(null).commitAllowingStateLoss();
	}

	public void popCurrentFragment() {
		FragmentManager fm = getSupportFragmentManager();
		// Pops at once, so getFragments below already reflects the removal.
		fm.popBackStackImmediate();
		List<Fragment> fragments = fm.getFragments();
		// Takes the BaseFragment nearest the end of the list. Null entries fail instanceof and are
		// skipped. If no BaseFragment is found, mCurrentFragment keeps its old value.
		for (int i = fragments.size() - 1; i >= 0; i--) {
			if (fragments.get(i) instanceof BaseFragment) {
				mCurrentFragment = (BaseFragment) fragments.get(i);
				break;
			}
		}
	}

	@Override
	public void setSelectedFragment(BaseFragment backFragment) {
		mCurrentFragment = backFragment;
	}
}
