/*
 * Shows a leaderboard row with a 1-based rank number, the user name and a value column.
 */
package com.qualelia.adapter;

import android.content.Context;

import com.qualelia.app.R;
import com.qualelia.bean.RankBean;

import java.util.List;

public class RankAdapter extends CommonAdapter<RankBean> {

	public RankAdapter(Context mContext, List<RankBean> mDatas, int layoutId) {
		super(mContext, mDatas, layoutId);
	}

	@Override
	public void convert(ViewHolder helper, RankBean item, int position) {
		// The rank comes from the list position, so the list must already be sorted; position 0
		// shows "1".
		helper.setText(R.id.rank_num, String.valueOf(position+1));
		helper.setText(R.id.rank_user, item.getReadname());
		helper.setText(R.id.rank_right, item.getAllharvest());
		// When allharvest is null, the value column shows num instead.
		if (item.getAllharvest() == null) {
			helper.setText(R.id.rank_right, item.getNum());
		}
	}
}
