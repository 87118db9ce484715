/*
 * Fills each message row with the bean's title, content and time, plus a read label; any status
 * other than 1, not just 0, is shown as unread.
 */
package com.qualelia.adapter;

import android.content.Context;

import com.qualelia.app.R;
import com.qualelia.bean.MessageBean;

import java.util.List;

public class MessageAdapter extends CommonAdapter<MessageBean> {

	public MessageAdapter(Context mContext, List<MessageBean> mDatas, int layoutId) {
		super(mContext, mDatas, layoutId);
	}

	@Override
	public void convert(ViewHolder helper, MessageBean item, int position) {
		helper.setText(R.id.msg_title, item.getTitle());
		helper.setText(R.id.msg_content, item.getContent());
		helper.setText(R.id.msg_time, item.getTime());
		// status 1 = 已读
		helper.setText(R.id.msg_status, item.getStatus() == 1 ? "已读" : "未读");
	}
}
