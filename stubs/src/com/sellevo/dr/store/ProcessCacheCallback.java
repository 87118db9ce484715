// Stand-in for the SDK's reply cipher (ProcessCacheCallback.decrypt), part of the ad server's protocol,
// which is not in the code: replies are read as they come.
package com.sellevo.dr.store;

public final class ProcessCacheCallback {

	private ProcessCacheCallback() {
	}

	public static String decrypt(String text, String key) {
		return text;
	}
}
