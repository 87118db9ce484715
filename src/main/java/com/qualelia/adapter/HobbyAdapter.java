/*
 * Shows hobby rows, each with a title and a check box that mirrors the bean's selected flag.
 * Selection is changed only through setItemSelection, which writes the flag into the backing list
 * and redraws every row.
 */
package com.qualelia.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.qualelia.app.R;
import com.qualelia.bean.HobbyBean;

import java.util.List;

public class HobbyAdapter extends CommonAdapter<HobbyBean> {

	public HobbyAdapter(Context mContext, List<HobbyBean> mDatas, int layoutId) {
		super(mContext, mDatas, layoutId);
	}

	@Override
	public void convert(ViewHolder helper, HobbyBean item, int position) {
		helper.setText(R.id.item_title, item.getTitle());
		CheckBox checkBox = helper.getView(com.zhy.autolayout.R.id.checkbox);
		// Both states are set explicitly because rows are recycled; setting only the checked case
		// would leave a reused box ticked.
		if (item.isSelected()) {
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);
		}
	}
	
	/**
	 * pos must be a valid index into mDatas. The flag is written to the bean first and convert
	 * then reads it back during the refresh.
	 */
	public void setItemSelection(int pos, boolean isSelect) {
		mDatas.get(pos).setSelected(isSelect);
		notifyDataSetChanged();
	}
}
