/*
 * Calls task.target once per entry in task.callbacks, with a null result and status -1.
 */
package com.sellevo.dr.http;

/**
 * 在主线程通知每个回调请求失败。
 */
final class ErrorNotifier implements Runnable {
	private final RequestTask task;

	ErrorNotifier(RequestTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		for (Object cb : task.callbacks) {
			task.target.onResponse((Listener) cb, task.params.getUrl(), null, -1);
		}
	}
}
