/*
 * Reports a failed download to the downloader's listener with its url and ad, without checking
 * finished.
 */
package com.sellevo.dr.pkg;

final class DownloadFailTask implements Runnable {
	private final FileDownloader downloader;

	DownloadFailTask(FileDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void run() {
		downloader.listener.onFail(downloader.url, downloader.ad);
	}
}
