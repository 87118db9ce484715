/*
 * Adapter that draws the user's channel list and holds that list by reference. addItem and
 * removeLastItem change the list and refresh at once. isEditing and setVisible only change how
 * rows are drawn, and they take effect at the next refresh, for example a call to remove().
 */
package com.qualelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualelia.app.R;
import com.qualelia.bean.ChannelItem;

import java.util.List;

/**
 * 用户栏目的适配器；编辑时第四个栏目可点回其它栏目
 */
public class DragAdapter extends BaseAdapter {
	private Context context;
	private List<ChannelItem> channelList;
	/** 为 false 时最后一项先隐藏，等移动完成再显示 */
	private boolean isVisible = true;
	public boolean isEditing = false;

	public DragAdapter(Context context, List<ChannelItem> channelList) {
		this.context = context;
		this.channelList = channelList;
	}

	@Override
	public int getCount() {
		return channelList == null ? 0 : channelList.size();
	}

	@Override
	public ChannelItem getItem(int position) {
		return channelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new view on every call and ignores convertView, so no state carries over from
		// another row.
		View view = LayoutInflater.from(context).inflate(R.layout.item_channel, null);
		TextView item_text = (TextView) view.findViewById(R.id.text_item);
		item_text.setText(getItem(position).getName());
		// 编辑时第四个栏目显示为选中，可点击移除
		item_text.setSelected(isEditing && position == 3);
		// Runs after the editing highlight, so a hidden last item is shown selected even when
		// editing is off.
		if (!isVisible && position == channelList.size() - 1) {
			item_text.setText("");
			item_text.setSelected(true);
		}
		return view;
	}

	public void addItem(ChannelItem channel) {
		channelList.add(channel);
		notifyDataSetChanged();
	}

	/** 移除指定位置的栏目 */
	public void removeLastItem(int position) {
		channelList.remove(position);
		notifyDataSetChanged();
	}

	/** 移动结束后刷新 */
	public void remove() {
		notifyDataSetChanged();
	}

	public void setVisible(boolean visible) {
		isVisible = visible;
	}

	/**
	 * Returns the adapter's own list, so the caller's changes appear after the next refresh.
	 */
	public List<ChannelItem> getChannnelLst() {
		return channelList;
	}
}
