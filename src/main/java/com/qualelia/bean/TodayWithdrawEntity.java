/*
 * Serializable wrapper around one list of ProfitTodayBean entries; setData and getData pass the
 * same list reference through, and getData returns null until set.
 */
package com.qualelia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 当日提现实体bean
 */
public class TodayWithdrawEntity implements Serializable{

	private static final long serialVersionUID = 1L;

	private List data;

	public List<ProfitTodayBean> getData() {
		return data;
	}

	public void setData(List<ProfitTodayBean> data) {
		this.data = data;
	}


}
