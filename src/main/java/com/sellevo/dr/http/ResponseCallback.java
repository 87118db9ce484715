/*
 * Called by ResultNotifier and ErrorNotifier once per listener, with the request url as key.
 */
package com.sellevo.dr.http;

/**
 * 请求结果回调：status 为 200、304，失败为 -1。
 */
public interface ResponseCallback {
	void onResponse(Listener listener, String key, Object result, int status);
}
