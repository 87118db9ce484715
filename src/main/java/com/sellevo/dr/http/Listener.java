/*
 * onLoad and onError fan out to every alias. An implementer overrides only the names it uses, and
 * the rest stay empty.
 */
package com.sellevo.dr.http;

/**
 * 加载结果监听。ResourceLoader 调用 onLoad / onError，实现者各用其名：
 * onSuccess、onImageLoaded、onResponse、onResult 收结果，onFailure、onLoadFailed 收失败。
 */
public interface Listener {

	/**
	 * Calls all four result methods in order, so an implementer overriding two of them receives
	 * the same result twice.
	 */
	default void onLoad(String url, Object result) {
		onSuccess(url, result);
		onImageLoaded(url, result);
		onResponse(url, result);
		onResult(url, result);
	}

	default void onError(Throwable e) {
		onFailure(e);
		onLoadFailed(e);
	}

	default void onSuccess(String url, Object result) {
	}

	default void onImageLoaded(String url, Object result) {
	}

	default void onResponse(String url, Object result) {
	}

	default void onResult(String url, Object result) {
	}

	default void onFailure(Throwable e) {
	}

	default void onLoadFailed(Throwable e) {
	}
}
