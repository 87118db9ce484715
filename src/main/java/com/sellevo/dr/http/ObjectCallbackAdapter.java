/*
 * Adapts an ObjectCallback to Listener through onResult and passes the raw result, possibly null.
 * Failures reach no callback.
 */
package com.sellevo.dr.http;

final class ObjectCallbackAdapter implements Listener {
	private final ObjectCallback callback;

	ObjectCallbackAdapter(ObjectCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(String url, Object result) {
		callback.callback(result);
	}
}
