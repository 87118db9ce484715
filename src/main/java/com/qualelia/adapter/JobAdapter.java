/*
 * Lists plain strings, writing each one into the item_text view of the row layout the caller
 * passes in.
 */
package com.qualelia.adapter;

import android.content.Context;

import com.qualelia.app.R;

import java.util.List;

public class JobAdapter extends CommonAdapter<String> {

	public JobAdapter(Context mContext, List<String> mDatas, int layoutId) {
		super(mContext, mDatas, layoutId);
	}

	@Override
	public void convert(ViewHolder helper, String item, int position) {
		helper.setText(R.id.item_text, item);
	}
}
