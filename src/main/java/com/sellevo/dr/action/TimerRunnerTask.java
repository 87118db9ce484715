/*
 * Runs on the Timer thread and only sends message 1, with the runner as its object, to
 * action.timerHandler. The runner work happens on that handler's thread.
 */
package com.sellevo.dr.action;

import java.util.TimerTask;

/**
 * 每次定时到达时，经 TimerAction 的 handler 在主线程重启运行器。
 */
final class TimerRunnerTask extends TimerTask {
	private final TimerAction action;
	private final ActionRunner runner;

	TimerRunnerTask(TimerAction action, ActionRunner runner) {
		this.action = action;
		this.runner = runner;
	}

	@Override
	public void run() {
		action.timerHandler.obtainMessage(1, runner).sendToTarget();
	}
}
