/*
 * Serializable response envelope with an int msg_code and a msg string, each with a getter and a
 * setter.
 */
package com.qualelia.bean;

import java.io.Serializable;

/**
 * 新接口返回的外层：msg_code 为 100000 表示成功
 */
public class BaseBean<T> implements Serializable {
	private int msg_code;
	private String msg;

	public int getMsg_code() {
		return msg_code;
	}

	public void setMsg_code(int msg_code) {
		this.msg_code = msg_code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
