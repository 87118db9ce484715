package com.qualelia.bean;

import java.io.Serializable;

/**
 * 排行榜中我的收益、邀请人数和排名
 */
public class MyAccount implements Serializable {

	private static final long serialVersionUID = 1L;
	private String harvest;
	private String order;
	private String mycount;

	public String getHarvest() {
		return harvest;
	}

	public void setHarvest(String harvest) {
		this.harvest = harvest;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getMycount() {
		return mycount;
	}

	public void setMycount(String mycount) {
		this.mycount = mycount;
	}
}
