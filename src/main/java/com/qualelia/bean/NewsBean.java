package com.qualelia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一页文章：列表和下一页的游标 prev_id
 */
public class NewsBean implements Serializable {
	private List<NewsListBean> list_data;
	private String prev_id;
	private List<NewsListBean> list_info;

	public List<NewsListBean> getList_data() {
		return list_data;
	}

	public void setList_data(List<NewsListBean> list_data) {
		this.list_data = list_data;
	}

	public List<NewsListBean> getList_info() {
		return list_info;
	}

	public void setList_info(List<NewsListBean> list_info) {
		this.list_info = list_info;
	}

	public String getPrev_id() {
		return prev_id;
	}

	public void setPrev_id(String prev_id) {
		this.prev_id = prev_id;
	}
}
