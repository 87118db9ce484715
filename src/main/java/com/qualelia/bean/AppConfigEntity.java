/*
 * Serializable holder for the official QQ number and key; both start as empty strings, so the
 * getters return "" until set.
 */
package com.qualelia.bean;

import java.io.Serializable;

/**
 * 应用配置（app/config.json 的 data）
 */
public class AppConfigEntity implements Serializable {
	private String official_qq = "";
	private String official_qq_key = "";

	public String getOfficial_qq() {
		return official_qq;
	}

	public void setOfficial_qq(String official_qq) {
		this.official_qq = official_qq;
	}

	public String getOfficial_qq_key() {
		return official_qq_key;
	}

	public void setOfficial_qq_key(String official_qq_key) {
		this.official_qq_key = official_qq_key;
	}
}
