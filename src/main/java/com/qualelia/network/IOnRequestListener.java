/*
 * Result callback: success carries a value of any type, failure carries a message.
 */
package com.qualelia.network;

/**
 * 网络请求回调
 */
public interface IOnRequestListener {
	 <T> void onRequestSuccess(T o);

	void onRequestFail(String errMsg);

}
