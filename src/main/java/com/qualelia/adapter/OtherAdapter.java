/*
 * Adapter for the other channels, which removes an entry in two steps. setRemove marks a position
 * and redraws that cell blank. A later remove() deletes the entry from the shared list, clears the
 * mark and refreshes.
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
 * 其它栏目的适配器
 */
public class OtherAdapter extends BaseAdapter {
	private Context context;
	private List<ChannelItem> channelList;
	/** 为 false 时最后一项先隐藏，等移动完成再显示 */
	private boolean isVisible = true;
	/**
	 * -1 means no position is marked.
	 */
	private int remove_position = -1;

	public OtherAdapter(Context context, List<ChannelItem> channelList) {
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
		View view = LayoutInflater.from(context).inflate(R.layout.item_channel, null);
		TextView item_text = (TextView) view.findViewById(R.id.text_item);
		item_text.setText(getItem(position).getName());
		// Only the text is cleared, and the flag is read at the next refresh because setVisible
		// does not call notifyDataSetChanged.
		if (!isVisible && position == channelList.size() - 1) {
			item_text.setText("");
		}
		if (remove_position == position) {
			item_text.setText("");
		}
		return view;
	}

	public void addItem(ChannelItem channel) {
		channelList.add(channel);
		notifyDataSetChanged();
	}

	/** 标记要移除的位置，remove() 时真正移除 */
	public void setRemove(int position) {
		remove_position = position;
		notifyDataSetChanged();
	}

	public void remove() {
		// A mark of -1, or one past the end after the list shrank, is dropped without removing
		// anything.
		if (remove_position >= 0 && remove_position < channelList.size()) {
			// Later entries shift down by one: removing index 2 from five entries moves the old 3
			// and 4 to 2 and 3.
			channelList.remove(remove_position);
		}
		remove_position = -1;
		notifyDataSetChanged();
	}

	public void setVisible(boolean visible) {
		isVisible = visible;
	}
}
