/*
 * Server settings: RELEASE_SERVER picks between the two addresses, which are currently the same.
 */
package com.qualelia.network;

// 应用网络配置
public class AppNetConstant {
    // 是否为正式服务器，false为测试服务器


    public static final boolean RELEASE_SERVER = false;
    // 测试服务器地址
    public static final String APP_TEST_SERVER_NAME = "https://api.backend.example/api.php";


    public static final String APP_SERVER_NAME = "https://api.backend.example/api.php";

}
