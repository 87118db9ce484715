/*
 * Carries one progress Bundle (url, size, pos) from the download thread and, when run, passes it
 * to the listener's onProgress.
 */
package com.sellevo.dr.pkg;

import android.os.Bundle;

final class DownloadProgressTask implements Runnable {
	private final FileDownloader downloader;
	private final Bundle data;

	DownloadProgressTask(FileDownloader downloader, Bundle data) {
		this.downloader = downloader;
		this.data = data;
	}

	@Override
	public void run() {
		downloader.listener.onProgress(data);
	}
}
