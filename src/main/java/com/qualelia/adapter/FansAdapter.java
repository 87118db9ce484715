/*
 * Fills one row per fan with a round avatar, phone number, registration time and a reward line
 * built by StringUtils.getFormatText from a string resource.
 */
package com.qualelia.adapter;

import android.content.Context;

import com.qualelia.app.R;
import com.qualelia.bean.FansBean;
import com.qualelia.util.StringUtils;

import java.util.List;

public class FansAdapter extends CommonAdapter<FansBean> {

	public FansAdapter(Context mContext, List<FansBean> mDatas, int layoutId) {
		super(mContext, mDatas, layoutId);
	}

	@Override
	public void convert(ViewHolder helper, FansBean item, int position) {
		helper.setCircleImageUrl(R.id.fans_thumb, item.getIcon());
		helper.setText(R.id.fans_tel, item.getPhone());
		helper.setText(R.id.fans_regist_time, item.getRegtime());
		// This format resource is shared with ProfitAdapter's money column, so editing that string
		// changes both lists.
		helper.setText(R.id.fans_profit_reward, StringUtils.getFormatText(mContext, R.string.app_one_item_get_today_money, item.getSum_money()));
	}
}
