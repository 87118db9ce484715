/*
 * Callbacks that DownloadManager implements to follow FileDownloader progress and results.
 */
package com.sellevo.dr.pkg;

import android.os.Bundle;

import com.sellevo.dr.model.AdInfo;

import java.io.File;

/**
 * 下载进度与结果(在主线程回调)。
 */
public interface DownloadListener {
	/** data: url、size、pos(百分比)。 */
	void onProgress(Bundle data);

	/**
	 * file is the downloader's targetFile.
	 */
	void onComplete(String url, File file, AdInfo ad);

	void onFail(String url, AdInfo ad);
}
