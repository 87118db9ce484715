/*
 * No-op listener: subclass it and override only the callbacks you need.
 */
package com.qualelia.network;

/**
 * 描述:请求回调的空实现
 */
public class RequestListerImpl<T> implements IOnRequestListener {
	@Override
	public <T> void onRequestSuccess(T o) {

	}

	@Override
	public void onRequestFail(String errMsg) {

	}
}
