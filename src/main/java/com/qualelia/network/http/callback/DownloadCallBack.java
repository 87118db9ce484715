package com.qualelia.network.http.callback;

import android.support.annotation.NonNull;

import java.io.File;

/**
 * 描述:下载 callback
 */
public abstract class DownloadCallBack extends CancelCallback {

    /**
     * 连接服务器失败时调用
     */
    public void onConnectError() {
        // dummy
    }

    /**
     * 请求开始时调用
     */
    public void onStart() {
        // dummy
    }

    /**
     * 请求结束时调用
     */
    public void onFinish() {
        // dummy
    }

    /**
     * 请求失败时调用
     *
     * @param statusCode
     * @param message
     */
    public void onFailure(@NonNull int statusCode, @NonNull String message) {
        // dummy
    }

    /**
     * 更新进度
     *
     * @param current
     * @param total
     */
    public void updateProgress(@NonNull long current, @NonNull long total) {
        // dummy
    }

    /**
     * 下载成功时调用
     *
     * @param file
     */
    public abstract void onDownloadSuccess(File file);
}
