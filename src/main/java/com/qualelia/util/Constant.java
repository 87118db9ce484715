/*
 * Shared string constants: the app's package name and the intent action names for the start,
 * completion and progress updates of an app download. Senders and receivers match on these exact
 * strings.
 */
package com.qualelia.util;

public class Constant {
    /**
     * 包名
     */
    public final static String PACKAGE_NAME="com.qualelia.app";

    public final static String PKG_NAME="pkg_name";
    /**
     * 初始化下载
     */
    public static final String START_DOWNLOAD_APP_ACTION = "com.qualelia.download_app_action";
    /**
     * 下载完成action
     */
    public static final String OVER_DOWNLOAD_APP_ACTION = "com.qualelia.finish_download_app_action";
    /**
     * 更新下载进度
     */
    public static final String UPDATE_DOWNLOAD_PROGRESS_APP_ACTION = "com.qualelia.update_download_progress_app_action";
    public static String DOWNLOAD_PROGRESS_VALUE = "download_progress_value";
}
