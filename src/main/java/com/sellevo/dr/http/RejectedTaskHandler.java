/*
 * Handles a request that a ThreadPoolExecutor will not accept by logging it as an error. The task
 * is neither run nor retried.
 */
package com.sellevo.dr.http;

import com.sellevo.dr.store.Logger2;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class RejectedTaskHandler implements RejectedExecutionHandler {

	@Override
	public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
		Logger2.error("drsdk 请求被拒绝执行：" + r);
	}
}
