/*
 * Static settings: request paths relative to a server base, one absolute address, numeric status
 * codes and an action string; no member computes anything.
 */
package com.qualelia.constant;

/**
 * 配置信息常量类
 */
public class AppConfig {
	public static final int REG_200 = 200;
	public static final String ARTICLE_SHARE_URL = "article/getForwardUrl.json";
	public static final String SHARE_CONFIG_URL = "share/config.json?system=android";
	public static final String ARTICLE_URL = "article/detail.json";
	public static final String SIGH_INFO = "sign/info.json";
	/**
	 * Begins with a slash and ends with "?", so callers append query pairs straight after it.
	 */
	public static final String APP_INVITE_URL = "/share/getInvitationShareUrl.json?";
	private static final String BASE_URL = "";//正式服务器请求路径
	private static final String APP_LOGIN = "";
	private static final String APP_REGIST = "";
	private static final String APP_FORGET_PWD = "";
	private static final String APP_LOGIN_SENDCODE = "";
	public static final String DUOBAO_TIP_URL  =  "api.php/Index/shopDetail/id/20.html";
    /**
     * Absolute address that carries its own query string; OfwowActivity appends "&device_key=" and
     * "&member_id=" pairs to it.
     */
    public static final String OFWOW_URL = "http://app.offer-wow.com/hkappapi/api/newMobileList.do?website_id=YOUR_WEBSITE_ID&os_type=2&language_id=1&channle_name=api&color=3";

	/**
	 * Not final, so unlike the other members it can be reassigned at runtime.
	 */
	public static String PLUG_ACTION = "com.fenpulg.app";
	public static final String PLUGIN_URL = "share/config.json?system=android";
    public static final int MSG_SUCCESS = 100000;
	public static final int MSG_FAIL = 100001;
	public static final int MSG_NOT_LOGIN = 200206;

}
