package com.sellevo.dr.pkg;

import android.os.Bundle;

import com.sellevo.dr.crash.DownloadRequest;
import com.sellevo.dr.common.Config;
import com.sellevo.dr.http.HttpUtil;
import com.sellevo.dr.model.AdInfo;
import com.sellevo.dr.store.Logger2;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Locale;

import org.apache.http.HttpEntity;

/**
 * 下载文件工具类
 * 
 */
public final class FileDownloader implements Runnable {
	String url;// 文件的下载地址
	File targetFile;// 下载文件存放路径
	DownloadListener listener;// 监听器
	boolean finished;// 下载标志，用来判断是否下载完成
	AdInfo ad;// 下载的广告

	private static int sequence;

	/**
	 * 构造方法；FileDownloader
	 * 
	 * @param url
	 *            ; 下载文件的URL
	 * @param targetFilePath
	 *            ；下载文件的保存路径
	 * @param listener
	 *            ； DownloadListener--通知UI更新
	 * @param ad
	 *            ；AdInfo--下载的广告
	 * **/
	public FileDownloader(String url, String targetFilePath, DownloadListener listener, AdInfo ad) {
		this.url = url;
		this.targetFile = new File(targetFilePath);
		this.listener = listener;
		this.ad = ad;
	}

	/**
	 * 开启下载功能
	 * **/
	public final void run() {
		InputStream inputStream = null;
		RandomAccessFile accessFile = null;
		try {
			HttpEntity entity = HttpUtil.get(new DownloadRequest(url));

			if (entity == null || !entity.isStreaming())
				throw new Exception("HttpEntity is null or HttpEntity isn't a Stream");

			inputStream = entity.getContent();
			if (inputStream == null)
				throw new Exception("HttpEntity getContent is null");

			int len;
			long total = 0;
			byte buf[] = new byte[1024];

			long length = entity.getContentLength();
			double size = length;
			String unit = "MB";

			size = size / 1024;
			if (size / 1024 < 1) {
				unit = "KB";
				if (size < 1) {
					unit = "B";
					size = length;
				}
			} else {
				size = size / 1024;
			}

			String sizeText = String.format(Locale.getDefault(), "%.2f %s", size, unit);

			accessFile = new RandomAccessFile(targetFile, "rw");
			accessFile.setLength(0);

			int last = 0;

			while ((len = inputStream.read(buf)) != -1) {
				accessFile.write(buf, 0, len);
				total += len;
				int percentage = length > 0 ? (int) (total * 100 / length) : 0;

				if (last != percentage) {
					last = percentage;
					Bundle data = new Bundle();
					data.putString("url", url);
					data.putString("size", sizeText);
					data.putInt("pos", percentage);
					Config.mainHandler.post(new DownloadProgressTask(this, data));
				}
			}

			// 不知长度时读到结尾即为完成
			if (last == 100 || (length < 0 && total > 0)) {
				finished = true;
			}

			Config.mainHandler.post(new DownloadCompleteTask(this));
		} catch (Exception e) {
			Logger2.error("download file failure caused by : " + e);
			Config.mainHandler.post(new DownloadFailTask(this));
		} finally {
			try {
				if (accessFile != null)
					accessFile.close();
				if (inputStream != null)
					inputStream.close();
			} catch (Exception e) {
				// 关闭失败不影响下载结果
			}
		}
	}
}
