/*
 * Receives a result as text; DataCallbackAdapter feeds it String.valueOf of a load result.
 */
package com.sellevo.dr.http;

public interface Callback {
	void callback(String expr);
}
