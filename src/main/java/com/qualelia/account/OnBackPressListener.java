/*
 * Lets a host be told which BaseFragment handles back presses.
 */
package com.qualelia.account;

import com.qualelia.base.BaseFragment;

/**
 * <p/>
 * 处理返回键的选项卡
 * <p/>
 */
public interface OnBackPressListener {
    public void setSelectedFragment(BaseFragment backFragment);
}
