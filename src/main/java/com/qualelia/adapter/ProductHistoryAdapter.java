/*
 * Fills one row per past draw issue with the issue number, title, winner name, the winner's
 * attempt count formatted through a string resource, the lucky number, the prize time and an
 * image.
 */
package com.qualelia.adapter;

import android.content.Context;

import com.qualelia.app.R;
import com.qualelia.bean.ProductHistoryBean;
import com.qualelia.util.StringUtils;

import java.util.List;

public class ProductHistoryAdapter extends CommonAdapter<ProductHistoryBean> {
	
	public ProductHistoryAdapter(Context mContext, List<ProductHistoryBean> mDatas, int layoutId) {
		super(mContext, mDatas, layoutId);
	}

	@Override
	public void convert(ViewHolder helper, ProductHistoryBean item, int position) {
		helper.setText(R.id.issue_number, item.getIssue());
		helper.setText(R.id.bao_title, item.getTitle());
		helper.setText(R.id.bao_winner, item.getReadname());
		// The count is read from process_num. MyRecordsAdapter formats its winner count with the
		// same string resource.
		helper.setText(R.id.bao_attend_num, StringUtils.getFormatText(mContext, R.string.app_one_attend_pepole_num, item.getProcess_num()));
		helper.setText(R.id.bao_lucky_num, item.getGet_lucky_num());
		helper.setText(R.id.bao_win_time, item.getPrizetime());
		helper.setImageUrl(R.id.bao_image, item.getImg());
	}
}
