/*
 * Renders one row per treasure-draw record of the current user, with title, issue, the user's own
 * attempt count, total and remaining counts, image and a progress bar. The lucky field picks one
 * of three layouts: won, not won, or still running. A button in each row opens a dialog that lists
 * the user's numbers and can launch MyDuoBaoNumberActivity.
 */
package com.qualelia.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualelia.app.R;
import com.qualelia.bean.MyRecordsBean;
import com.qualelia.shop.MyDuoBaoNumberActivity;
import com.qualelia.util.StringUtils;
import com.qualelia.widget.BaseDialog;
import com.qualelia.widget.DuoBaoTipDialog;

import java.util.List;

public class MyRecordsAdapter extends CommonAdapter<MyRecordsBean> {
	
	public MyRecordsAdapter(Context mContext, List<MyRecordsBean> mDatas, int layoutId) {
		super(mContext, mDatas, layoutId);
	}

	@Override
	public void convert(ViewHolder helper, final MyRecordsBean item, int position) {
		
		helper.setText(R.id.bao_title, item.getTitle());
		helper.setText(R.id.product_number, StringUtils.getFormatText(mContext, R.string.app_title_duobao_issue_num, item.getIssue()));
		helper.setText(R.id.my_attend_num, StringUtils.getRedFont(item.getMy_sum_num(), mContext.getString(R.string.app_one_attend_pepole_num2)));
		helper.setText(R.id.bao_need_time, item.getTotal_num());
		helper.setText(R.id.bao_remain_time, item.getLeft_num());
		helper.setText(R.id.product_all_need, StringUtils.getFormatText(mContext, R.string.app_title_duobao_need_total_num, item.getTotal_num()));
		helper.getView(R.id.check_my_number).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDuoBaoNumber(item);
			}
		});
		helper.setImageUrl(R.id.bao_image, item.getImg());
		
		ImageView statusImage = helper.getView(R.id.bao_status);
		TextView toNeed = helper.getView(R.id.product_all_need);
		LinearLayout winLayout = helper.getView(R.id.layout_winner);
		RelativeLayout needTopLayout = helper.getView(R.id.bao_need_top);
		RelativeLayout needBottomLayout = helper.getView(R.id.bao_need_bottom);
		ProgressBar progressBar = helper.getView(R.id.bao_progress);
		try {
			// Progress is the share already taken, as a percentage truncated to int. For example,
			// total "200" and left "50" give (200 - 50) / 200 * 100 = 75.
			int progress = (int) ((Float.valueOf(item.getTotal_num()) - Float.valueOf(item.getLeft_num())) / Float.valueOf(item.getTotal_num()) * 100);
			progressBar.setProgress(progress);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		helper.setText(R.id.my_bao_winner, item.getReadname());
		helper.setText(R.id.bao_winner_attend_num, StringUtils.getRedFont(item.getPrize_sum_num(), mContext.getString(R.string.app_one_attend_pepole_num)));
		helper.setText(R.id.bao_lucky_num, item.getGet_lucky_num());
		helper.setText(R.id.bao_win_time, item.getPrizetime());
		
		// When lucky is null none of the visibility calls run, and the row keeps the layout state
		// it had from its previous binding.
		if (item.getLucky() != null) {
			// Won: shows the prize-win badge and the winner block, hides the progress bar and both
			// "need" blocks, and shows the total-needed text.
			if (item.getLucky().equals("1")) {// 中奖了
				statusImage.setVisibility(View.VISIBLE);
				statusImage.setImageResource(R.drawable.icon_prize_win);
				needTopLayout.setVisibility(View.GONE);
				needBottomLayout.setVisibility(View.GONE);
				winLayout.setVisibility(View.VISIBLE);
				toNeed.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			} else if (item.getLucky().equals("2")) {// 没中奖
				winLayout.setVisibility(View.VISIBLE);
				needBottomLayout.setVisibility(View.GONE);
				statusImage.setVisibility(View.VISIBLE);
				toNeed.setVisibility(View.VISIBLE);
				statusImage.setImageResource(R.drawable.icon_prize_no);
				needTopLayout.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
			} else {// 夺宝中
				progressBar.setVisibility(View.VISIBLE);
				needTopLayout.setVisibility(View.VISIBLE);
				winLayout.setVisibility(View.GONE);
				needBottomLayout.setVisibility(View.VISIBLE);
				toNeed.setVisibility(View.GONE);
				statusImage.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Builds a comma-separated list of the user's numbers and shows it in a DuoBaoTipDialog,
	 * together with the title and the attempt count.
	 */
	private void showDuoBaoNumber(final MyRecordsBean item) {
		// Splitting drops empty pieces in the loop below. For example, "12,,34," yields "12,34,"
		// here and "12,34" after the trim.
		String[] numbers = item.getGet_var_num().split(",");
		String num = "";
		for (int i=0; i<numbers.length; i++) {
			if (!TextUtils.isEmpty(numbers[i])) {
				num += numbers[i]+",";
			}
		}
		// This cuts the trailing comma added by the loop above; a list without numbers stays empty.
		String duoBaoNum = TextUtils.isEmpty(num) ? num : num.substring(0, num.length()-1);
		DuoBaoTipDialog.Builder builder = new DuoBaoTipDialog.Builder(mContext);
		builder.setTitle(item.getTitle())
		.setAttendNum(item.getMy_sum_num()).setDuoBaoNum(duoBaoNum)
		.setHasMore(item.getHas_more_var_num()==1)
		.setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {
			@Override
			public void onClick(String tag, String more) {
				// The positive button opens the full number list, passing the record's more-link
				// as the "url" extra.
				Intent intent = new Intent(mContext, MyDuoBaoNumberActivity.class);
				intent.putExtra("url", item.getMore_var_link());
				mContext.startActivity(intent);
			}
		}).build().show();
	}
}
