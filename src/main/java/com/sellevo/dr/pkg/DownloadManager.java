/*
 * Singleton that starts one FileDownloader thread per ad url and receives that thread's callbacks.
 * download adds the url to running before starting, and onComplete or onFail removes it, so a
 * repeat request in between is ignored. A completed file first triggers the ad's report request,
 * then install.
 */
package com.sellevo.dr.pkg;

import android.content.Context;
import android.os.Bundle;

import com.sellevo.dr.action.InstallAction;
import com.sellevo.dr.cache.DiskCache;
import com.sellevo.dr.model.AdInfo;
import com.sellevo.dr.store.DRUtil;
import com.sellevo.dr.store.Logger2;
import com.sellevo.dr.store.StringEncoder;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * 安装包下载：同一地址同时只下载一次，下载完成后上报并打开安装。
 */
public final class DownloadManager implements DownloadListener {
	private static DownloadManager instance;

	private final Context context;
	private final Set<String> running = new HashSet<String>();

	private DownloadManager(Context context) {
		this.context = context;
	}

	public static synchronized DownloadManager getInstance(Context context) {
		if (instance == null) {
			// Stores the application context, so the singleton does not keep the caller's
			// Activity.
			instance = new DownloadManager(context.getApplicationContext());
		}
		return instance;
	}

	public void download(AdInfo ad) {
		// add returns false for a url already in flight, so a second tap does nothing.
		if (!running.add(ad.url)) {
			return;
		}
		// The file name is the url's hex digest, so the same url always maps to the same .apk
		// path.
		String path = DiskCache.getDownloadDir() + StringEncoder.encode(ad.url) + ".apk";
		DRUtil.showToast(context, "开始下载");
		new Thread(new FileDownloader(ad.url, path, this, ad)).start();
	}

	@Override
	public void onProgress(Bundle data) {
		Logger2.debug("drsdk 下载 " + data.getString("url") + " " + data.getInt("pos") + "% / " + data.getString("size"));
	}

	@Override
	public void onComplete(String url, File file, AdInfo ad) {
		running.remove(url);
		DRUtil.report(ad.report);
		InstallAction.install(context, file, null);
	}

	@Override
	public void onFail(String url, AdInfo ad) {
		running.remove(url);
		DRUtil.showToast(context, "下载失败，请稍后重试");
	}

	/** 页面关闭时释放：之后的下载另起实例。 */
	public void release() {
		// Only drops the static reference. Downloads already started still call back the old
		// instance and its running set.
		synchronized (DownloadManager.class) {
			instance = null;
		}
	}
}
