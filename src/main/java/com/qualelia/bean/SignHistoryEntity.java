package com.qualelia.bean;

/**
 * 签到接口的返回，data 保留为字符串，由调用者再解析
 */
public class SignHistoryEntity extends BaseBean<String> {
	private int status;
	private String data;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
