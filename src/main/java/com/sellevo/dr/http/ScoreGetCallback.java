/*
 * Turns a load result into an int score for DRScoreInterface.
 */
package com.sellevo.dr.http;

import com.sellevo.dr.sdk.DRScoreInterface;

/**
 * 积分查询结果：正文为整数，出错为 0。
 */
final class ScoreGetCallback implements Listener {
	private final DRScoreInterface callback;

	ScoreGetCallback(DRScoreInterface callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(String url, Object result) {
		int score = 0;
		try {
			// The text is trimmed first, so " 42\n" gives 42. A null result becomes "null" and,
			// like "12.5", fails parsing and reports 0.
			score = Integer.parseInt(String.valueOf(result).trim());
		} catch (NumberFormatException e) {
			score = 0;
		}
		callback.scoreResultCallback(score);
	}

	@Override
	public void onFailure(Throwable e) {
		callback.scoreResultCallback(0);
	}
}
