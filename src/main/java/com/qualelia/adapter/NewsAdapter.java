/*
 * Binds news rows with title, optional city, a tag icon, two info lines and a logo image. The
 * branches test article_type "4" first and then article_reader values "2" and "1". Each branch
 * decides which tag image appears, whether the ad-prize label shows, and whether the info lines
 * show read count with publish time in normal font or remaining count with placement time in red.
 */
package com.qualelia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelia.app.R;
import com.qualelia.bean.NewsListBean;
import com.qualelia.util.StringUtils;

import java.util.List;

public class NewsAdapter extends CommonAdapter<NewsListBean> {

	public NewsAdapter(Context mContext, List<NewsListBean> mDatas, int layoutId) {
		super(mContext, mDatas, layoutId);
	}

	@Override
	public void convert(ViewHolder helper, NewsListBean item, int position) {
		helper.setText(R.id.news_title, item.getTitle());
		// The city label is hidden when the area is empty or is the nationwide value "全国"; only
		// other areas are shown.
		if (TextUtils.isEmpty(item.getArea()) || item.getArea().equals("全国")) {
			helper.getView(R.id.news_city).setVisibility(View.GONE);
		} else {
			helper.getView(R.id.news_city).setVisibility(View.VISIBLE);
			helper.setText(R.id.news_city, item.getArea());
		}
		ImageView newsTag = helper.getView(R.id.news_tag);
		TextView newsContent = helper.getView(R.id.tv_content);
		TextView adGet = helper.getView(R.id.ad_prize);
		TextView timeAuditTextView = helper.getView(R.id.tv_throw_time);
		// Type "4" takes precedence over article_reader: such rows always get the common tag and
		// the read-count text, whatever the reader value is.
		if (item.getArticle_type().equals("4")) {
			newsTag.setImageResource(R.drawable.icon_tag_common);
			newsTag.setVisibility(View.VISIBLE);
			adGet.setVisibility(View.GONE);
			newsContent.setText(StringUtils.getNormalFont(item.getReadnum(), mContext.getString(R.string.reader_times)));
			timeAuditTextView.setText(StringUtils.getNormalFont(item.getAudit_time(), mContext.getString(R.string.pubish_time)));
		} else if (item.getArticle_reader().equals("2")) {
			newsTag.setImageResource(R.drawable.icon_tag_read);
			newsTag.setVisibility(View.VISIBLE);
			adGet.setVisibility(View.VISIBLE);
			newsContent.setText(StringUtils.getRedFont(item.getLeft_num(), mContext.getString(R.string.surplus_times)));
			timeAuditTextView.setText(StringUtils.getRedFont(item.getAudit_time(), mContext.getString(R.string.throw_time)));
		} else if (item.getArticle_reader().equals("1")) {
			newsTag.setImageResource(R.drawable.icon_tag_share);
			newsTag.setVisibility(View.VISIBLE);
			adGet.setVisibility(View.VISIBLE);
			newsContent.setText(StringUtils.getRedFont(item.getLeft_num(), mContext.getString(R.string.surplus_times)));
			timeAuditTextView.setText(StringUtils.getRedFont(item.getAudit_time(), mContext.getString(R.string.throw_time)));
		} else {
			newsTag.setVisibility(View.INVISIBLE);
			adGet.setVisibility(View.GONE);
			newsContent.setText("");
			timeAuditTextView.setText("");
		}
		helper.setImageUrl(R.id.news_image, item.getLogo());
	}
}
