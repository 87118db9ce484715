/*
 * Binds one earnings row per ProfitTodayBean: the news title, the times value, the method and the
 * harvest amount.
 */
package com.qualelia.adapter;

import android.content.Context;

import com.qualelia.app.R;
import com.qualelia.bean.ProfitTodayBean;
import com.qualelia.util.StringUtils;

import java.util.List;

public class ProfitAdapter extends CommonAdapter<ProfitTodayBean> {

	public ProfitAdapter(Context mContext, List<ProfitTodayBean> mDatas, int layoutId) {
		super(mContext, mDatas, layoutId);
	}

	@Override
	public void convert(ViewHolder helper, ProfitTodayBean item, int position) {
		helper.setText(R.id.news_title, item.getTitle());
		helper.setText(R.id.share_time, item.getTimes());
		helper.setText(R.id.share_type, item.getMethod());
		// The amount goes through the same format resource that FansAdapter uses for its reward
		// line.
		helper.setText(R.id.profit_money, StringUtils.getFormatText(mContext, R.string.app_one_item_get_today_money, item.getHarvest()));
	}
}
