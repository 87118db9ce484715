/*
 * Shows a daily check-in screen with the current date, a policy text, a count of signed days, a
 * month grid marking signed days, and a sign button. onCreate binds the views and draws an empty
 * grid. If the network is up, it then fires two asynchronous requests: signPolicy fills the policy
 * text, and signHistory fetches the signed days and whether today is signed. Both handlers read or
 * write state in the app-wide SharedPreferences and finish with initData, which sets the button
 * from the stored has_signed flag. Pressing the button calls sign, a GET that on success redraws
 * the grid, updates the count, stores sign_day and days, and locks the button.
 */
package com.qualelia.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.qualelia.account.AccountActivity;
import com.qualelia.adapter.CalendarAdapter;
import com.qualelia.app.MainApp;
import com.qualelia.app.RequestClient;
import com.qualelia.base.BaseActivity;
import com.qualelia.bean.SignHistoryBean;
import com.qualelia.bean.SignHistoryEntity;
import com.qualelia.util.Logger;
import com.qualelia.util.StringUtils;
import com.diandianzhuant.album.NoScrollGridView;
import com.dalrozo.vj.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到
 * 
 */
public class SignActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The view fields below are filled by ButterKnife.bind in onCreate through
	 * SignActivity_ViewBinding; they are null before that call and after unbind.
	 */
	@BindView(R.id.back)
	ImageView mBack;

	@BindView(com.qualelia.app.R.id.nav_title)
	TextView mNavTitle;

	@BindView(com.qualelia.app.R.id.signed_day)
	TextView mSignDay;

	@BindView(com.qualelia.app.R.id.cur_date)
	TextView mCurDate;

	@BindView(com.qualelia.app.R.id.sign_policy)
	TextView mSignPolicy;

	@BindView(com.qualelia.app.R.id.btn_sign)
	Button mBtnSign;

	@BindView(com.qualelia.app.R.id.calendarView)
	NoScrollGridView mCalendarView;

	/**
	 * Preference keys shared across handlers: has_signed is a boolean written by signHistory and
	 * read by initData, while sign_day and days are strings written by sign, and sign_day is read
	 * back by signPolicy.
	 */
	private static final String CONSTANT_HAS_SIGNED = "has_signed";

	private static final String CONSTANT_SIGN_DAYS = "sign_day";

	private static final String CONSTANT_DAYS = "days";

	/**
	 * Day strings taken from the history response; signHistory appends to this list rather than
	 * replacing it before passing it to initCalendar.
	 */
	List<String> signedDays = new ArrayList<String>();
	private CalendarView[] views;
	private CalendarAdapter cAdapter;

	SharedPreferences mPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.qualelia.app.R.layout.app_activity_sign);
		ButterKnife.bind(this);
		// Preferences must be obtained before any request is sent, since every response handler
		// reads or writes them.
		mPreference = MainApp.getSharedPreferences();
		mBack.setOnClickListener(this);
		mNavTitle.setText(getString(com.qualelia.app.R.string.app_title_sign));
		Date curdate = new Date();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy年MM月dd日");
		String dateStr = fmt.format(curdate);
		mCurDate.setText(dateStr);
		// Draw the grid with no marked days first so the month still shows when the network check
		// below returns early.
		initCalendar(new ArrayList<String>());
		mBtnSign.setOnClickListener(this);
		// Without network neither request is sent, so initData never runs and the button keeps its
		// layout state.
		if (!isNetAvaiable()) {// 网络不可用

			showToast(getString(com.qualelia.app.R.string.errcode_network_unavailable));

			return;
		} else {
			// The two requests run concurrently and both set mSignDay, so the text shown comes
			// from whichever response is handled last.
			signPolicy();
			signHistory();
		}

		
	}

	/**
	 * Posts the token to Sign_new; on status 1 it stores whether today is signed, marks the
	 * returned comma-separated days on the grid and shows the signed-day count from the response.
	 */
	private void signHistory() {

		RequestParams params = new RequestParams();
		params.put("token", token);

		RequestClient.post("Sign_new", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						dissmissProgressDialog();
						Logger.d("Sign", content);
						try {
							// Parsed only to validate: malformed content throws JSONException and
							// lands in the catch before fastjson sees it.
							new JSONObject(content);
							SignHistoryEntity sEntity = JSON.parseObject(content,
									SignHistoryEntity.class);
							if (sEntity.getStatus() == 1) {
								mPreference.getString(CONSTANT_SIGN_DAYS, "0");
								String data = sEntity.getData();
								SignHistoryBean sign = JSON.parseObject(data,
										SignHistoryBean.class);
								// Only the exact string "1" counts as signed; any other value
								// stores false under has_signed.
								boolean has_signed = sign.getHassign().equals(
										"1");							
								if (has_signed) {
									SharedPreferences.Editor editor = mPreference.edit();
									editor.putBoolean(CONSTANT_HAS_SIGNED,
											true);
									editor.commit();
								} else {
									SharedPreferences.Editor editor = MainApp
											.getSharedPreferences().edit();
									editor.putBoolean(CONSTANT_HAS_SIGNED,
											false);
									editor.commit();
								}
								String sign_day = sign.getSign_day();
								String days = sign.getDays();
								// When days is null the handler returns here, skipping the grid
								// redraw, the count text and initData.
								if (days != null) {
									// Example: "3,4,12" splits into three entries, each appended
									// to signedDays.
									String[] day = days.split(",");
									for (int i = 0; i < day.length; i++) {
										signedDays.add(day[i]);
									}
								} else {
									return;
								}
								initCalendar(signedDays);
								mSignDay.setText(StringUtils.getFormatText(
										SignActivity.this,
										com.qualelia.app.R.string.app_one_attend_sign_day, sign_day));
							} else if (sEntity.getMsg_code() == 100001) {
								showToast(sEntity.getMsg());
							} else if (sEntity.getMsg_code() == 200206) {
								Intent intent = new Intent(SignActivity.this,
										AccountActivity.class);
								showDialog(
										getString(com.qualelia.app.R.string.app_title_other_logined),
										intent);
							}
							// Runs after every status branch, including the error ones, so the
							// button reflects whatever has_signed value is stored at that point.
							initData();
						} catch (JSONException e) {
							e.printStackTrace();
							dissmissProgressDialog();
							showToast(e.toString());
						}

					}

					@Override
					public void onFailure(Throwable error) {
						if (error != null) {
							showToast(error.toString());
						}
						dissmissProgressDialog();
						super.onFailure(error);
					}
					
					@Override
					public void onStart() {
						showProgressDialog(getString(com.qualelia.app.R.string.app_title_check_data));
						super.onStart();
					}

				});
	}

	/**
	 * Posts the token to sign/info.json through postNew; here a msg_code of 100000 means success,
	 * whereas signHistory checks status.
	 */
	private void signPolicy() {
		RequestParams params = new RequestParams();
		params.put("token", token);
		RequestClient.postNew("sign/info.json", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Logger.d("Sign", content);
						try {
							new JSONObject(content);
							SignHistoryEntity sEntity = JSON.parseObject(
									content, SignHistoryEntity.class);
							if (sEntity.getMsg_code() == 100000) {
								// The count shown comes from the locally stored sign_day written
								// by sign, defaulting to 1 when nothing is stored, not from this
								// response.
								String signDay = mPreference.getString(
										CONSTANT_SIGN_DAYS, "1");
								String data = sEntity.getData();
								SignHistoryBean sih = JSON.parseObject(data,
										SignHistoryBean.class);
								String policy = sih.getPolicy();
								mSignPolicy.setText(policy);
								sih.getIs_sign();
								mSignDay.setText(StringUtils.getFormatText(
										SignActivity.this,
										com.qualelia.app.R.string.app_one_attend_sign_day, signDay));
							} else if (sEntity.getMsg_code() == 100001) {
								showToast(sEntity.getMsg());
							} else if (sEntity.getMsg_code() == 200206) {
								Intent intent = new Intent(SignActivity.this,
										AccountActivity.class);
								showDialog(
										getString(com.qualelia.app.R.string.app_title_other_logined),
										intent);
							}
							initData();
						} catch (JSONException e) {
							e.printStackTrace();
							showToast(e.toString());
						}

					}

					@Override
					public void onFailure(Throwable error) {
						if (error != null) {
							showToast(error.toString());
						}
						super.onFailure(error);
					}
					
					@Override
					public void onStart() {
						super.onStart();
					}

				});
	}

	/**
	 * Sets the button from the stored flag: when signed it is disabled, selected and given the
	 * signed label, otherwise it is deselected and given the sign label.
	 */
	private void initData() {
		boolean sign = mPreference.getBoolean(CONSTANT_HAS_SIGNED, false);
		if (sign) {
			mBtnSign.setEnabled(false);
			mBtnSign.setSelected(true);
			mBtnSign.setText("已签到");
		} else {
			mBtnSign.setClickable(true);
			mBtnSign.setSelected(false);
			mBtnSign.setText("签到");
		}
	}

	/**
	 * Rebuilds the adapter for the current month (add is 0) with the given day strings, replacing
	 * any previous adapter and click listener.
	 */
	private void initCalendar(List<String> list) {
		int add = 0;
		// Declared final so the click listener can capture it; the listener works on a clone, so
		// this instance keeps its day of month.
		final Calendar monthCal = Calendar.getInstance();
		monthCal.add(Calendar.MONTH, add);
		cAdapter = new CalendarAdapter(this, monthCal, 31, list);

		mCalendarView.setAdapter(cAdapter);
		mCalendarView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Calendar calendar = (Calendar) monthCal.clone();
				calendar.set(Calendar.DAY_OF_MONTH, 1);

				// day of month shown in the clicked grid cell
				int pos = position + 2 - calendar.get(Calendar.DAY_OF_WEEK);
				TextView dateTextView = (TextView) view.findViewById(com.qualelia.app.R.id.tv_calendar_item);
				// Cells before day 1 yield a pos of 0 or less and are skipped, as are cells whose
				// text view is disabled.
				if (pos > 0 && dateTextView.isEnabled()) {
					String temp = monthCal.get(Calendar.YEAR) + "#"
							+ (monthCal.get(Calendar.MONTH) + 1) + "#" + pos;
					calendar.clear();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		// Only the back arrow and the sign button are handled; both were registered with this
		// listener in onCreate.
		if (id == R.id.back) {
			finish();

		} else if (id == com.qualelia.app.R.id.btn_sign) {

			if (!isNetAvaiable()) {

				showToast(getString(com.qualelia.app.R.string.errcode_network_unavailable));

				return;

			} else {
				sign();
			}
		}
	}

	/**
	 * Sends the token by GET to Sign; on status 1 the data object must hold sign_day and days, or
	 * getString throws JSONException and the update is skipped.
	 */
	private void sign() {

		RequestParams params = new RequestParams();

		params.put("token", token);

		RequestClient.get("Sign", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						showProgressDialog(getString(com.qualelia.app.R.string.dialog_signing));
						super.onStart();
					}

					@Override
					public void onSuccess(String content) {
						dissmissProgressDialog();
						JSONObject jObject;
						try {
							jObject = new JSONObject(content);
							if (jObject.getInt("status") == 1) {
								showToast(jObject.getString("msg"));
								String sign_day = jObject.getJSONObject("data")
										.getString("sign_day");
								String days = jObject.getJSONObject("data")
										.getString("days");
								String[] dayArray = days.split(",");
								List<String> list = new ArrayList<String>();
								list.addAll(Arrays.asList(dayArray));
								initCalendar(list);
								mSignDay.setText(StringUtils.getFormatText(
										SignActivity.this,
										com.qualelia.app.R.string.app_one_attend_sign_day, sign_day));
								// Storing sign_day lets later signPolicy responses show the new
								// count; days is stored alongside it.
								SharedPreferences.Editor editor = mPreference.edit();
								editor.putString(CONSTANT_SIGN_DAYS, sign_day);
								editor.putString(CONSTANT_DAYS, days);
								editor.commit();
								// The button is locked directly here rather than through initData,
								// and has_signed is left as it was.
								mBtnSign.setText("已签到");
								mBtnSign.setSelected(true);
								mBtnSign.setEnabled(false);
							} else {
								// Any other status only shows the server message, and the button
								// stays enabled for another attempt.
								showToast(jObject.getString("msg"));
							}

						} catch (JSONException e) {
							dissmissProgressDialog();
							e.printStackTrace();
						}
						super.onSuccess(content);

					}

					@Override
					public void onFailure(Throwable error) {
						if (error != null) {
							showToast(error.toString());
						}
						dissmissProgressDialog();
						super.onFailure(error);
					}
				});

	}

}
