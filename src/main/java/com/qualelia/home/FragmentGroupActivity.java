package com.qualelia.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.qualelia.base.BaseActivity;

/**
 * 标签页宿主：每个标签一个主 fragment，放在各自的容器里，切换时隐藏其余的
 */
public abstract class FragmentGroupActivity extends BaseActivity {

	protected abstract Class<? extends Fragment> getPrimaryFragmentClass(int tabId);

	protected abstract int getPrimaryFragmentStubId(int tabId);

	protected abstract void initPrimaryFragment();

	protected Bundle getPrimaryFragmentArguments(int tabId) {
		return null;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// 子类的 onCreate 结束后再建主 fragment（它的参数可能在 onCreate 最后才准备好）
		initPrimaryFragment();
	}

	public void switchPrimaryFragment(int tabId) {
		FragmentManager fm = getSupportFragmentManager();
		String tag = "primary_" + tabId;
		int stubId = getPrimaryFragmentStubId(tabId);
		// 子类在这里记下当前标签
		Class<? extends Fragment> clz = getPrimaryFragmentClass(tabId);
		FragmentTransaction ft = fm.beginTransaction();
		Fragment fragment = fm.findFragmentByTag(tag);
		if (fragment == null) {
			fragment = Fragment.instantiate(this, clz.getName(), getPrimaryFragmentArguments(tabId));
			ft.add(stubId, fragment, tag);
		} else {
			ft.show(fragment);
		}
		for (Fragment f : fm.getFragments()) {
			if (f != fragment && f.getId() == stubId && f.getTag() != null && f.getTag().startsWith("primary_")) {
				ft.hide(f);
			}
		}
		ft.commit();
	}
}
