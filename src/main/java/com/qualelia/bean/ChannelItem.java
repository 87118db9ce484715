/*
 * Channel entry with a numeric id, a sort order, a class_id and a display name, stored by LiteOrm.
 */
package com.qualelia.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 栏目，用户选择的栏目由 LiteOrm 保存
 */
public class ChannelItem {
	/**
	 * With AssignType.BY_MYSELF, the id set in code is used as the key instead of one that LiteOrm
	 * generates.
	 */
	@PrimaryKey(AssignType.BY_MYSELF)
	private int id;
	private int orderId;
	private String class_id;
	private String name;

	public ChannelItem() {
	}

	public ChannelItem(int id, String class_id, String name) {
		this.id = id;
		// The sort order starts equal to the id; setOrderId can change it later.
		this.orderId = id;
		this.class_id = class_id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public String getClass_id() {
		return class_id;
	}

	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
