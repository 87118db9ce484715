/*
 * Holds one finished result and its status. When run, it gives them to task.target once per entry
 * in task.callbacks, each cast to Listener, with the request url as key.
 */
package com.sellevo.dr.http;

/**
 * 在主线程把结果交给每个回调。
 */
final class ResultNotifier implements Runnable {
	private final RequestTask task;
	private final Object result;
	private final int status;

	ResultNotifier(RequestTask task, Object result, int status) {
		this.task = task;
		this.result = result;
		this.status = status;
	}

	@Override
	public void run() {
		for (Object cb : task.callbacks) {
			task.target.onResponse((Listener) cb, task.params.getUrl(), result, status);
		}
	}
}
