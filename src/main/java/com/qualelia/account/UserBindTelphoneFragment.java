/*
 * Builds the bind-phone screen from fragment_user_bind_telphone and holds its phone, password,
 * code and two button views. Clicks on the confirm and send-code buttons route to this fragment's
 * onClick.
 */
package com.qualelia.account;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.qualelia.app.R;
import com.qualelia.base.BaseFragment;
import com.qualelia.widget.CountDownButton;

public class UserBindTelphoneFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Holds the instance that getInstance() created last; each call replaces it with a new
	 * fragment.
	 */
	private static UserBindTelphoneFragment mInstance;

	@BindView(R.id.user_telphone)
	EditText mEditTelphone;
	@BindView(R.id.user_pwd)
	EditText mEditPwd;
	@BindView(R.id.user_code)
	EditText mEditCode;
	@BindView(R.id.btn_count_down)
	CountDownButton mBtnSendCode;
	@BindView(R.id.btn_confirm)
	Button mBtnConfirm;

    public static BaseFragment getInstance() {
        mInstance = new UserBindTelphoneFragment();
        return mInstance;
    }
	@Override
	public View inflaterView(LayoutInflater inflater) {
        // Inflates with a null parent, so no layout params come from a container.
        return inflater.inflate(R.layout.fragment_user_bind_telphone, null);
	}

	@Override
	public void findViewById(View view) {
        // Expects mBtnConfirm and mBtnSendCode to be bound before this runs; otherwise these calls
        // throw NullPointerException.
        mBtnConfirm.setOnClickListener(this);
        mBtnSendCode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

}
