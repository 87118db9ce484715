/*
 * Serializable value object for one banner: title, url, thumbnail, internal_link and linkurl, all
 * strings with plain getters and setters. The fixed serialVersionUID lets serialized copies keep
 * matching this class as long as its fields stay compatible.
 */
package com.qualelia.bean;

import java.io.Serializable;

/**
 * 首页 banner：internal_link 指明打开哪个界面，linkurl 为文章 id 或网页地址
 */
public class BannerBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String url;
	private String thumb;
	private String internal_link;
	private String linkurl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getInternal_link() {
		return internal_link;
	}

	public void setInternal_link(String internal_link) {
		this.internal_link = internal_link;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}
}
