/*
 * Shows one row per month entry with the date, the total, a read count and three per-channel
 * counts for qzone, sina and weixin.
 */
package com.qualelia.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.qualelia.app.R;
import com.qualelia.bean.ProfitMonthBean;

import java.util.List;

public class ProfitMonthAdapter extends CommonAdapter<ProfitMonthBean> {

	public ProfitMonthAdapter(Context mContext,
			List<ProfitMonthBean> mDatas, int layoutId) {
		super(mContext, mDatas, layoutId);
	}

	@Override
	public void convert(ViewHolder helper, ProfitMonthBean item, int position) {
		
		helper.setText(R.id.profit_date, item.getDate());
		helper.setText(R.id.profit_money, item.getSum());
		// The read column prefers the re value. It falls back to read_count only when re is null
		// or empty, so a row with both values shows re.
		if (TextUtils.isEmpty(item.getRe())) {
			helper.setText(R.id.profit_read_num, item.getRead_count());
		} else {
			helper.setText(R.id.profit_read_num, item.getRe());
		}
		helper.setText(R.id.profit_qq_num, item.getQzone_count());
		helper.setText(R.id.profit_weibo_num, item.getSina_count());
		helper.setText(R.id.profit_weixin_num, item.getWeixin_count());
	}
}
