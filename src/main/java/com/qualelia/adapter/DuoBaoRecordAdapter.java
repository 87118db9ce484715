/*
 * Binds one participation record per list row, filling in the participant name, a
 * participation-count line, the start time and a round avatar loaded from the icon URL.
 */
package com.qualelia.adapter;

import android.content.Context;

import com.qualelia.app.R;
import com.qualelia.bean.DuoBaoRecordsBean;

import java.util.List;

public class DuoBaoRecordAdapter extends CommonAdapter<DuoBaoRecordsBean>{
	
	public DuoBaoRecordAdapter(Context mContext, List<DuoBaoRecordsBean> mDatas, int layoutId) {
		super(mContext, mDatas, layoutId);
	}

	@Override
	public void convert(ViewHolder helper, DuoBaoRecordsBean item, int position) {
		
		helper.setText(R.id.user_name, item.getReadname());
		// The count is joined into a fixed Chinese phrase by string concatenation. A null object
		// from getProduct_num would therefore show as the text "null" inside that phrase.
		helper.setText(R.id.user_attend_count, "参与了"+item.getProduct_num()+"人次");
		helper.setText(R.id.user_attend_time, item.getStarttime());
		helper.setCircleImageUrl(R.id.user_image, item.getIcon());
	}
}
