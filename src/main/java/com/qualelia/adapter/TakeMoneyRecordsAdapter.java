/*
 * Fills a withdrawal record row, appending 元 to the amount and turning the method code into a
 * label.
 */
package com.qualelia.adapter;

import android.content.Context;

import com.qualelia.app.R;
import com.qualelia.bean.MoneyRecordsBean;

import java.util.List;

public class TakeMoneyRecordsAdapter extends CommonAdapter<MoneyRecordsBean> {

	public TakeMoneyRecordsAdapter(Context mContext, List<MoneyRecordsBean> mDatas, int layoutId) {
		super(mContext, mDatas, layoutId);
	}

	@Override
	public void convert(ViewHolder helper, MoneyRecordsBean item, int position) {
		helper.setText(R.id.records_money, item.getMoney() + "元");
		// Only the string "1" gives the phone-recharge label; any other value, null included,
		// shows 支付宝.
		helper.setText(R.id.records_method, "1".equals(item.getMethod()) ? "话费充值" : "支付宝");
		helper.setText(R.id.records_account, item.getAccount());
		helper.setText(R.id.records_time, item.getTime());
		helper.setText(R.id.records_status, item.getStatus());
	}
}
