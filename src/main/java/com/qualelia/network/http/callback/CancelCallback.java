package com.qualelia.network.http.callback;

/**
 * 描述: 请求的回调基类
 */
public abstract class CancelCallback {

    /**
     * 请求取消时调用
     */
    public void cancel() {
        // dummy
    }
}
