/*
 * Carries one ShareURLBean in its own data field, on top of what BaseBean<ShareURLBean> holds;
 * getData returns null until setData is called.
 */
package com.qualelia.bean;

/**
 * 分享连接bean
 */
public class ShareUrlEntity extends BaseBean<ShareURLBean> {

	private static final long serialVersionUID = 1L;
	private ShareURLBean data;

	public ShareURLBean getData() {
		return data;
	}

	public void setData(ShareURLBean data) {
		this.data = data;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
