package com.qualelia.account;

/**
 * 登录成功回调
 */
public interface OnLoginListener {
	public void onLoginSuccess(String user_id);
}
