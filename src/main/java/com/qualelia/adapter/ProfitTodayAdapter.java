/*
 * Maps each ProfitTodayBean onto a row: title into the date slot, harvest as money, times, and
 * method into the read column.
 */
package com.qualelia.adapter;

import android.content.Context;

import com.qualelia.app.R;
import com.qualelia.bean.ProfitTodayBean;

import java.util.List;

public class ProfitTodayAdapter extends CommonAdapter<ProfitTodayBean> {

	public ProfitTodayAdapter(Context mContext,
			List<ProfitTodayBean> mDatas, int layoutId) {
		super(mContext, mDatas, layoutId);
	}

	@Override
	public void convert(ViewHolder helper, ProfitTodayBean item, int position) {
		helper.setText(R.id.profit_date, item.getTitle());
		helper.setText(R.id.profit_money, item.getHarvest());
		helper.setText(R.id.profit_times, item.getTimes());
		helper.setText(R.id.profit_today_read, item.getMethod());
	}
}
