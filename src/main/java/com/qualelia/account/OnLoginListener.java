/*
 * Single-method callback that carries the logged-in user's id as a String.
 */
package com.qualelia.account;

/**
 * 登录成功的回调，由登录界面实现
 */
public interface OnLoginListener {
	public void onLoginSuccess(String user_id);
}
