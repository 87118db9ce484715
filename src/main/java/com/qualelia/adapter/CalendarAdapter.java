/*
 * Lays out a Sunday-first month grid for sign-ins. The constructor counts the blank cells before
 * the 1st and the days to show, getCount adds them, and getView turns each position into a day
 * number.
 */
package com.qualelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualelia.app.R;

import java.util.Calendar;
import java.util.List;

/**
 * 签到日历：一周七格，从本月一号所在的星期开始，已签到的日期显示为选中
 */
public class CalendarAdapter extends BaseAdapter {
	private Context mContext;
	/** 一号之前的空格数 */
	private int firstDay;
	private int dayCount;
	private List<String> signedDays;

	public CalendarAdapter(Context context, Calendar month, int days, List<String> signedDays) {
		this.mContext = context;
		this.signedDays = signedDays;
		Calendar first = (Calendar) month.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// Calendar.SUNDAY is 1, so a month that starts on a Wednesday (4) gets 3 leading blanks,
		// and one that starts on a Sunday gets none.
		firstDay = first.get(Calendar.DAY_OF_WEEK) - 1;
		// Caps the requested count at the month's real length, so days = 31 in a 30-day month
		// shows 30 cells.
		dayCount = Math.min(days, first.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	@Override
	public int getCount() {
		return firstDay + dayCount;
	}

	@Override
	public Object getItem(int position) {
		return position - firstDay + 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_calendar, parent, false);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.tv_calendar_item);
		int day = position - firstDay + 1;
		if (day < 1) {
			tv.setText("");
			tv.setEnabled(false);
			tv.setSelected(false);
		} else {
			tv.setText(String.valueOf(day));
			tv.setEnabled(true);
			// Days are matched as plain decimal strings such as "5", never "05".
			tv.setSelected(signedDays.contains(String.valueOf(day)));
		}
		return convertView;
	}
}
