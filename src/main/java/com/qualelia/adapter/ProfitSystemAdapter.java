/*
 * Binds ProfitSystemBean rows with type, money and time. The name slot shows the content prefixed
 * by the fixed label "邀请用户".
 */
package com.qualelia.adapter;

import android.content.Context;

import com.qualelia.app.R;
import com.qualelia.bean.ProfitSystemBean;

import java.util.List;

public class ProfitSystemAdapter extends CommonAdapter<ProfitSystemBean> {

	public ProfitSystemAdapter(Context mContext, List<ProfitSystemBean> mDatas, int layoutId) {
		super(mContext, mDatas, layoutId);
	}

	@Override
	public void convert(ViewHolder helper, ProfitSystemBean item, int position) {
		helper.setText(R.id.profit_title, item.getType());
		helper.setText(R.id.profit_money, item.getMoney());
		helper.setText(R.id.profit_times, item.getTime());
		helper.setText(R.id.profit_name, "邀请用户"+item.getContent());
	}
}
