/*
 * Adapts a Callback to Listener by overriding only onResult. A null result therefore arrives as
 * "null", and failures reach no callback.
 */
package com.sellevo.dr.http;

final class DataCallbackAdapter implements Listener {
	private final Callback callback;

	DataCallbackAdapter(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(String url, Object result) {
		callback.callback(String.valueOf(result));
	}
}
