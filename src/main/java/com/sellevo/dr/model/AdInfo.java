/*
 * Ad record with final fields. DownloadManager keys running downloads by url and requests report
 * after a completed download.
 */
package com.sellevo.dr.model;

import java.io.Serializable;

/**
 * 一条广告：下载或打开的地址，以及完成后的上报地址(可为 null)。
 */
public final class AdInfo implements Serializable {
	public final String url;
	public final String report;

	public AdInfo(String url, String report) {
		this.url = url;
		this.report = report;
	}
}
