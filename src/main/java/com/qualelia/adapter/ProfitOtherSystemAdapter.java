/*
 * Binds ProfitSystemBean rows, showing type, money, time and the content text, the content going
 * into the name slot.
 */
package com.qualelia.adapter;

import android.content.Context;

import com.qualelia.app.R;
import com.qualelia.bean.ProfitSystemBean;

import java.util.List;

public class ProfitOtherSystemAdapter extends CommonAdapter<ProfitSystemBean> {

	public ProfitOtherSystemAdapter(Context mContext, List<ProfitSystemBean> mDatas, int layoutId) {
		super(mContext, mDatas, layoutId);
	}

	@Override
	public void convert(ViewHolder helper, ProfitSystemBean item, int position) {
		helper.setText(R.id.profit_title, item.getType());
		helper.setText(R.id.profit_money, item.getMoney());
		helper.setText(R.id.profit_times, item.getTime());
		helper.setText(R.id.profit_name, item.getContent());
	}
}
