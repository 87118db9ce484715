/*
 * Holds one request's settings, read back through getters. Also offers a static helper that reads
 * Android system properties.
 */
package com.sellevo.dr.crash;

import java.lang.reflect.Method;

/**
 * 一次请求的参数：地址、POST数据、超时与是否带缓存确认头。
 */
public final class DownloadRequest {
	private static final int DEFAULT_TIMEOUT = 20000;

	private final String url;
	private String data;
	/**
	 * In milliseconds; stays 20000 unless the (url, int) constructor replaced it.
	 */
	private int timeout = DEFAULT_TIMEOUT;
	private boolean cacheable;

	public DownloadRequest(String url) {
		this.url = url;
	}

	/** 带 If-Modified-Since 的请求。 */
	public DownloadRequest(String url, byte flag) {
		this.url = url;
		this.cacheable = true;
	}

	public DownloadRequest(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public DownloadRequest(String url, String data, byte flag) {
		this.url = url;
		this.data = data;
	}

	public String getUrl() {
		return url;
	}

	public String getData() {
		return data;
	}

	public int getTimeout() {
		return timeout;
	}

	public boolean isCacheable() {
		return cacheable;
	}

	/** 读系统属性(android.os.SystemProperties)，读不到时返回 def。 */
	public static String getSystemProperty(String key, String def) {
		// android.os.SystemProperties and its get(String, String) are looked up by name at run
		// time. Any failure to find or call them falls into the catch and returns def.
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class, String.class);
			return (String) get.invoke(null, key, def);
		} catch (Exception e) {
			return def;
		}
	}
}
