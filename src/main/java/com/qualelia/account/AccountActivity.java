/*
 * Lets a user choose between logging in and registering, and reports the outcome to the caller as
 * the activity result. Fragments drive navigation by calling onActionListener with ConstantURI
 * codes, and register through setSelectedFragment, which sets the mCurrentFragment that the back
 * action checks. A login success, or an OK result for request code 100, sets RESULT_OK and closes.
 * Backing out of the login fragment sets RESULT_CANCELED.
 */
package com.qualelia.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.qualelia.app.R;
import com.qualelia.base.BaseActivity;
import com.qualelia.base.BaseFragment;
import com.qualelia.service.OnActionListener;
import com.qualelia.util.ConstantURI;

/**
 * 用户注册、登陆的选择
 */
public class AccountActivity extends BaseActivity implements OnLoginListener, OnActionListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_activity_account);
	}

	@Override
	public void onLoginSuccess(String user_id) {
		setResult(RESULT_OK);
		finish();
	}

	 // Forward results to the login fragment, then close on a successful third-party login
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // Only UserLoginFragment instances among getFragments() receive the result; other
		 // fragments are skipped.
		 for (Fragment fragment : getSupportFragmentManager().getFragments()) {
		 		if(fragment instanceof UserLoginFragment){
					fragment.onActivityResult(requestCode, resultCode, data);
				}

		  }
		// Request 10001 with OK closes without setting a result, while request 100 with OK also
		// sets RESULT_OK. Any other code, or a non-OK result, leaves the activity open.
		if (requestCode == 10001 && (resultCode == RESULT_OK)) {
			finish();
		}
		if (requestCode == 100 && (resultCode == RESULT_OK)) {
			setResult(RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	 }


	@Override  
	public void onWindowFocusChanged(boolean hasFocus)  
	{  
	    super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onActionListener(int action) {
		switch (action) {
		case ConstantURI.URI_BACK:
			if (mCurrentFragment instanceof UserLoginFragment) {
				setResult(RESULT_CANCELED);
				finish();
			} else {
				popCurrentFragment();
			}
			break;
		case ConstantURI.URI_FORGET_PWD:

			switchToForgment(UserFrogetPwdFragment.getInstance());
			break;
		case ConstantURI.URI_REGIST:
			// Registration pops the current fragment before it is shown, whereas the
			// forgot-password case shows its fragment without popping first.
			popCurrentFragment();
			switchToForgment(UserRegistFragment.getInstance());
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		hideSoftKeyboard();
	}

	@Override
	public void setSelectedFragment(BaseFragment f) {
		mCurrentFragment = f;
	}
}
