/*
 * Receives a load result as an object; ObjectCallbackAdapter passes it on unchanged.
 */
package com.sellevo.dr.http;

public interface ObjectCallback {
	void callback(Object value);
}
