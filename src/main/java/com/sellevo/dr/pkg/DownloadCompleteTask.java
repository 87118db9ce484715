/*
 * Runs after a download ends and chooses the listener call from downloader.finished. It calls
 * onComplete with targetFile, otherwise onFail; both calls get the url and the ad.
 */
package com.sellevo.dr.pkg;

/**
 * 下载结束：读满 100% 为完成，否则为失败。
 */
final class DownloadCompleteTask implements Runnable {
	private final FileDownloader downloader;

	DownloadCompleteTask(FileDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void run() {
		if (downloader.finished) {
			downloader.listener.onComplete(downloader.url, downloader.targetFile, downloader.ad);
		} else {
			downloader.listener.onFail(downloader.url, downloader.ad);
		}
	}
}
