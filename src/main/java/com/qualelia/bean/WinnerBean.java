/*
 * Serializable record of one prize winner with name, prize time and prize title, all held as plain
 * strings; prizetime is not parsed, so any ordering or date check is left to the caller.
 */
package com.qualelia.bean;

import java.io.Serializable;

/**
 * 中奖名单
 * 
 */
public class WinnerBean implements Serializable {

	private String readname;// 中奖者姓名
	private String prizetime;// 中奖时间
	private String title;// 中奖名称

	public String getReadname() {
		return readname;
	}

	public void setReadname(String readname) {
		this.readname = readname;
	}

	public String getPrizetime() {
		return prizetime;
	}

	public void setPrizetime(String prizetime) {
		this.prizetime = prizetime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
