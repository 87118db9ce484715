/*
 * Serializable holder for the values used to share a page: a title, an intro, per-channel strings,
 * a url and several int switches, each with a matching getter and setter. It performs no checks or
 * conversions. Any value set, including null, comes back unchanged, and the int fields read 0
 * until set. ShareUrlEntity carries one instance of it as its data.
 */
package com.qualelia.bean;

import java.io.Serializable;

public class ShareURLBean implements Serializable {

	/**
	 * Fixed stream version 1L; changing it makes instances serialized under the old value fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String title;
	private String intro;
	/**
	 * weixin_native_share, weixin_timeline_native_share, text_share, browser_share and
	 * assistant_share are ints rather than booleans; this class only stores them and gives no
	 * meaning to any particular value.
	 */
	private int weixin_native_share;
	private int weixin_timeline_native_share;
	private String package_download;
	private String wechat_via_share_package_name;
	private String wechat_via_share_notice;
	private String weibo;
	private String wechat;
	private String qqzone;
	private String url;

	private int text_share;
	private String wechat_via_share;
	private int browser_share;
	private int assistant_share;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public int getWeixin_native_share() {
		return weixin_native_share;
	}
	public void setWeixin_native_share(int weixin_native_share) {
		this.weixin_native_share = weixin_native_share;
	}
	public int getWeixin_timeline_native_share() {
		return weixin_timeline_native_share;
	}
	public void setWeixin_timeline_native_share(int weixin_timeline_native_share) {
		this.weixin_timeline_native_share = weixin_timeline_native_share;
	}
	public String getPackage_download() {
		return package_download;
	}
	public void setPackage_download(String package_download) {
		this.package_download = package_download;
	}
	public String getWechat_via_share_package_name() {
		return wechat_via_share_package_name;
	}
	public void setWechat_via_share_package_name(
			String wechat_via_share_package_name) {
		this.wechat_via_share_package_name = wechat_via_share_package_name;
	}
	public String getWechat_via_share_notice() {
		return wechat_via_share_notice;
	}
	public void setWechat_via_share_notice(String wechat_via_share_notice) {
		this.wechat_via_share_notice = wechat_via_share_notice;
	}
	public String getWeibo() {
		return weibo;
	}
	public void setWeibo(String weibo) {
		this.weibo = weibo;
	}
	public String getWechat() {
		return wechat;
	}
	public void setWechat(String wechat) {
		this.wechat = wechat;
	}
	public String getQqzone() {
		return qqzone;
	}
	public void setQqzone(String qqzone) {
		this.qqzone = qqzone;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getText_share() {
		return text_share;
	}
	public void setText_share(int text_share) {
		this.text_share = text_share;
	}
	public String getWechat_via_share() {
		return wechat_via_share;
	}
	public void setWechat_via_share(String wechat_via_share) {
		this.wechat_via_share = wechat_via_share;
	}
	public int getBrowser_share() {
		return browser_share;
	}
	public void setBrowser_share(int browser_share) {
		this.browser_share = browser_share;
	}
	public int getAssistant_share() {
		return assistant_share;
	}
	public void setAssistant_share(int assistant_share) {
		this.assistant_share = assistant_share;
	}
	/**
	 * Static accessor that returns the constant 1L; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
