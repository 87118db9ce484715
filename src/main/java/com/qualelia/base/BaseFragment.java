/*
 * Fragment base. On attach it keeps its host as a BaseActivity, and also as the action listener if
 * the host implements OnActionListener. onCreateView calls inflaterView and then findViewById on
 * the same view, and onResume reports the fragment to the host as current.
 */
package com.qualelia.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualelia.service.OnActionListener;

/**
 * fragment 基类：宿主界面、动作回调，先建视图再查找控件
 */
public abstract class BaseFragment extends Fragment {
	protected BaseActivity mContext;
	protected OnActionListener mActionListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that is not a BaseActivity throws ClassCastException here.
		mContext = (BaseActivity) activity;
		if (activity instanceof OnActionListener) {
			mActionListener = (OnActionListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflaterView(inflater);
		findViewById(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		mContext.setSelectedFragment(this);
	}

	public abstract View inflaterView(LayoutInflater inflater);

	public abstract void findViewById(View view);
}
