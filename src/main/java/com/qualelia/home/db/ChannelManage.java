package com.qualelia.home.db;

import com.qualelia.bean.ChannelItem;
import com.qualelia.provider.MySqlLiteHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目管理：用户还没有保存栏目时给出默认栏目
 */
public class ChannelManage {
	private static ChannelManage channelManage;

	private ChannelManage(MySqlLiteHelper helper) {
	}

	public static ChannelManage getManage(MySqlLiteHelper helper) {
		if (channelManage == null) {
			channelManage = new ChannelManage(helper);
		}
		return channelManage;
	}

	/** 默认栏目：精选、阅读、转发（编号 0-2，服务器栏目从 3 开始） */
	public List<ChannelItem> getDefauleChannels() {
		List<ChannelItem> list = new ArrayList<ChannelItem>();
		list.add(new ChannelItem(0, "", "精选"));
		list.add(new ChannelItem(1, "", "阅读"));
		list.add(new ChannelItem(2, "", "转发"));
		return list;
	}
}
