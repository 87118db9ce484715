package com.qualelia.bean;

/**
 * 签到接口的返回，data 保留为字符串，由调用者再解析
 */
public class SignHistoryEntity {
	private int status;
	private int msg_code;
	private String msg;
	private String data;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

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

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
