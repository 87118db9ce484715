/*
 * Shows the signed-in user's profile and lets each field be edited. onCreate loads the cached
 * UserInfoModel from LiteOrm, wires the row click handlers and fills the views through initData.
 * onResume then re-fetches the profile from the server every time and repaints. Row clicks either
 * open other activities or show bottom dialogs through DialogUtils, and those dialogs' buttons
 * route back into the same onClick. A chosen value is posted by updateUserInfo. A new avatar goes
 * through pick or capture, then cropPhoto, onActivityResult and savePic, whose returned URL is
 * stored under USER_ICON in preferences, where initData reads it.
 */
package com.qualelia.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.qualelia.app.MainApp;
import com.qualelia.app.R;
import com.qualelia.app.RequestClient;
import com.qualelia.base.BaseActivity;
import com.qualelia.bean.UserInfoModel;
import com.qualelia.bean.UserModel;
import com.qualelia.center.ChangeInfoActivity;
import com.qualelia.center.ChangeTelphoneActivity;
import com.qualelia.center.ChangeUserInfoActivity;
import com.qualelia.center.HobbyActivity;
import com.qualelia.center.TelphoneValidateActivity;
import com.qualelia.constant.Constants;
import com.qualelia.network.AppRestClient;
import com.qualelia.network.RequestListerImpl;
import com.qualelia.network.UserManager;
import com.qualelia.util.AppUtils;
import com.qualelia.util.DialogUtils;
import com.qualelia.util.LiteOrmInstance;
import com.qualelia.util.LocationManager;
import com.qualelia.util.Logger;
import com.qualelia.widget.wheel.city.OnWheelChangedListener;
import com.qualelia.widget.wheel.city.WheelView;
import com.qualelia.widget.wheel.city.adapters.ArrayWheelAdapter;
import com.diandianzhuant.album.FileUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance plays three roles: click dispatcher for page rows and dialog buttons, wheel change
 * listener for the city picker, and location listener that fills the city row.
 */
public class UserInfoActivity extends BaseActivity
		implements View.OnClickListener, OnWheelChangedListener, AMapLocationListener {

	@BindView(R.id.rl_userinfo_city)
	RelativeLayout mLayoutCity;
	@BindView(R.id.rl_userinfo_hobby)
	RelativeLayout mLayoutHobby;
	@BindView(R.id.rl_userinfo_income)
	RelativeLayout mLayoutIncome;
	@BindView(R.id.rl_my_invite_code)
	RelativeLayout mLayoutCode;
	@BindView(R.id.rl_userinfo_job)
	RelativeLayout mLayoutJob;
	@BindView(R.id.rl_userinfo_sex)
	RelativeLayout mLayoutSex;
	@BindView(R.id.rl_member_telphone)
	RelativeLayout mLayoutTelphone;
	@BindView(R.id.rl_member_telphone_validate)
	RelativeLayout mLayoutTelphoneValidate;
	@BindView(R.id.rl_my_inviter)
	RelativeLayout mLayoutInviter;
	@BindView(R.id.rl_member_portrait)
	RelativeLayout mLayoutThumb;
	@BindView(R.id.rl_member_nickname1)
	RelativeLayout mLayoutName;
	@BindView(R.id.iv_member_profile)
	ImageView mCenterThumb;
	@BindView(com.dalrozo.vj.R.id.back)
	ImageView mBack;
	@BindView(R.id.tv_user_iphone)
	TextView mCenterTelphone;
	@BindView(R.id.tv_user_iphone_validate)
	TextView mCenterTelphoneValidate;
	@BindView(R.id.tv_userinfo_job)
	TextView mCenterJob;
	@BindView(R.id.tv_userinfo_city)
	TextView mCenterCity;
	@BindView(R.id.tv_userinfo_hobby)
	TextView mCenterHobby;
	@BindView(R.id.tv_userinfo_income)
	TextView mCenterIncome;
	@BindView(R.id.tv_userinfo_sex)
	TextView mCenterSex;
	@BindView(R.id.tv_my_invite_code)
	TextView mCenterCode;
	@BindView(R.id.tv_my_inviter)
	TextView mCenterInviter;
	@BindView(R.id.tv_user_name)
	TextView mCenterName;
	/**
	 * Bitmap returned by the crop activity in its "data" extra; it is uploaded and also shown
	 * directly in the avatar view.
	 */
	private Bitmap head;
	private static String path = "/sdcard/myHead/";
	/**
	 * City name from the latest accepted location fix, also written to preferences under "city".
	 */
	private String city;

	/**
	 * These three request codes tell onActivityResult whether the result is an album pick, a
	 * camera capture or a crop.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;
	private UserManager manager;

	/**
	 * Values passed to ChangeUserInfoActivity.buildIntent; this class passes USER_CHANGE_NIKC_NAME
	 * and USER_CHANGE_INVITER.
	 */
	public static final String USER_CHANGE_KEY="change_key";
	public static final int USER_CHANGE_HOBBY=1;
	public static final int USER_CHANGE_JOB=2;
	public static final int USER_CHANGE_SCHOOL=3;
	public static final int USER_CHANGE_NIKC_NAME=4;
	public static final int USER_CHANGE_INVITER=5;

	public static final int USER_INFO=0;
	/**
	 * mUserModel is the model that edits change and that server results replace, while
	 * mUserInfoModel is read by the click guards and written to LiteOrm. onCreate, getUserInfo and
	 * a successful update assign both together so they stay the same object.
	 */
	protected UserInfoModel mUserModel;
	private UserInfoModel mUserInfoModel;
	private SharedPreferences mPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LocationManager locationManager=new LocationManager(this);
		locationManager.init(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_activity_person_info);
		ButterKnife.bind(this);

		manager = new UserManager(this);
		mPreference = MainApp.getSharedPreferences();
		// Session token, or an empty string if none is stored; it is sent with every profile
		// request here.
		token = mPreference.getString("token", "");
		List<UserInfoModel> infos = LiteOrmInstance.getSingleInstance().query(UserInfoModel.class);
        // initView runs only on this branch, so with an empty table the rows get no click
        // listeners, although the server refresh in onResume still fills the texts.
        if(infos.size()>0) {
            mUserInfoModel=infos.get(0);
            mUserModel=mUserInfoModel;
            initView();
            // The cached model is put into the UserModel singleton so other screens share it, and
            // initData reads that same instance back.
            UserModel.getUser().setmUserInfoModel(mUserInfoModel);
            UserInfoModel user = UserModel.getUser().getUserInfoModel();
            initData(user);
        }

	}

	private void initView() {
		setTitle(getString(R.string.app_title_info));
		mLayoutCity.setOnClickListener(this);
		mLayoutCode.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mLayoutHobby.setOnClickListener(this);
		mLayoutIncome.setOnClickListener(this);
		mLayoutCity.setOnClickListener(this);
        mLayoutInviter.setOnClickListener(this);
		mLayoutJob.setOnClickListener(this);
		mLayoutName.setOnClickListener(this);
		mLayoutTelphone.setOnClickListener(this);
		mLayoutTelphoneValidate.setOnClickListener(this);
		mLayoutSex.setOnClickListener(this);
		mLayoutThumb.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		// The flag is set outside this class after another screen edits the profile; repainting
		// from the singleton and then clearing it means each change repaints once.
		if(Constants.isUserChanced) {
			initData(UserModel.getUser().getUserInfoModel());
			Constants.isUserChanced=false;
		}
		//每次进来都需要刷新数据,看服务器有没有更新数据
		getUserInfo();
        super.onResume();
	}

	public void getUserInfo() {
		// Asynchronous: when the callback runs it replaces mUserModel, stores the balance under
		// "money", updates the singleton and repaints; until then the cached data stays on screen.
		manager.getUserInfoFromServer(token, new RequestListerImpl<UserInfoModel>() {
			@Override
			public <T> void onRequestSuccess(T result) {
				super.onRequestSuccess(result);
				mUserModel = (UserInfoModel) result;
 				SharedPreferences.Editor edit = mPreference.edit();
 				edit.putString("money", mUserModel.getMoney());
 				// commit writes synchronously, so later reads of "money" see the new value.
 				edit.commit();

				UserModel.getUser().setmUserInfoModel(mUserModel);
                mUserInfoModel=mUserModel;
                initData(mUserModel);
			}
		});

	}

	protected void initData(UserInfoModel user) {
		// 任何情况的爱好都可以
		mCenterHobby.setText(user.getHobby());
		// Avatar URL saved by savePic; when it is empty the image view keeps whatever it already
		// shows.
		String imaUri = MainApp.getSharedPreferences().getString("USER_ICON", "");
		if (!TextUtils.isEmpty(imaUri)) {
			Picasso.with(this).load(imaUri).into(mCenterThumb);
		}
		// voice_phone "0" means the phone is not validated, so the row stays clickable and leads
		// to TelphoneValidateActivity; any other value shows validated and disables the row.
		if (user.getVoice_phone().equals("0")) {
			mCenterTelphoneValidate.setText(getString(R.string.app_hint_phone_unValidated));
			mLayoutTelphoneValidate.setClickable(true);
		} else {
			mCenterTelphoneValidate.setText(getString(R.string.app_hint_phone_validated));
			mLayoutTelphoneValidate.setClickable(false);
		}
		mCenterJob.setText(user.getProfessional());
		mCenterName.setText(user.getTruename());
		// The sex text is replaced only when the model has a value, leaving the layout's default
		// otherwise.
		if(!TextUtils.isEmpty(user.getSex()))
		mCenterSex.setText(user.getSex());
		mCenterCode.setText(user.getInvitecode());
		mCenterTelphone.setText(user.getPhone());
		mCenterIncome.setText(user.getIncome());
		// Once an inviter is set, the name is shown, the arrow hidden and the row disabled, so the
		// inviter screen can be opened only while none is set.
		if (!user.getInvitepeople().equals("")) {
			UserModel.getUser().getUserInfoModel().getInvitepeople();
			mCenterInviter.setText(user.getInvitepeople());
			findViewById(R.id.iv_my_invitepeople_arrow).setVisibility(View.INVISIBLE);
			findViewById(R.id.rl_my_inviter).setEnabled(false);
		} else {
			findViewById(R.id.iv_my_invitepeople_arrow).setVisibility(View.VISIBLE);
			findViewById(R.id.rl_my_inviter).setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Handles both the page rows and buttons inside the dialogs built by the show*Menu
		// methods, since those methods register this activity as listener too.
		switch (v.getId()) {

		case R.id.rl_member_portrait:
			AppUtils.trackEvent(this, "修改个人信息");
			showTakePicture();
			break;
		// For the editable fields, an *_isedit flag of "0" means locked, so a toast is shown
		// instead; a null flag makes the click do nothing.
		case R.id.rl_member_nickname1:
			if(mUserInfoModel==null){
				return;
			}
			if(mUserInfoModel.getTruename_isedit()!=null){
				if(mUserInfoModel.getTruename_isedit().equals("0")){
					showToast("不能修改");
				}else{
					AppUtils.trackEvent(this, "修改个人信息");
					startActivity(ChangeUserInfoActivity.buildIntent(this, UserInfoActivity.USER_CHANGE_NIKC_NAME));
				}
			}
			break;
		case R.id.rl_userinfo_hobby:
			if(mUserInfoModel.getHobby_isedit()!=null){
				if ( mUserInfoModel.getHobby_isedit().equals("0")) {
					showToast("三个月内只能修改一次");
				}else{
					AppUtils.trackEvent(this, "修改个人信息");
					intent = new Intent(this, HobbyActivity.class);
					startActivity(intent);
				}
			}
			break;
		case R.id.rl_userinfo_sex:
			if(mUserInfoModel.getSex_isedit()!=null){
				// endsWith rather than equals, so a flag of "10" also counts as locked.
				if ( mUserInfoModel.getSex_isedit().endsWith("0") ) {
					showToast("只能修改一次!");
				}else{
					AppUtils.trackEvent(this, "修改个人信息");
					showGenderMenu();
				}
			}
			break;
		case R.id.rl_userinfo_income:
			if(mUserInfoModel.getIncome_isedit()!=null){
				if ( mUserInfoModel.getIncome_isedit().equals("0")) {
					showToast("三个月内只能修改一次");
				}else{
					AppUtils.trackEvent(this, "修改个人信息");
					showIncomeMenu();
				}
			}
			break;
		case R.id.rl_my_inviter:
			AppUtils.trackEvent(this, "修改个人信息");
			intent = ChangeUserInfoActivity.buildIntent(this, UserInfoActivity.USER_CHANGE_INVITER);
			startActivity(intent);
			break;
		// The city is only filled by location updates; with no city text this only asks the user
		// to enable GPS.
		case R.id.rl_userinfo_city:
			if(TextUtils.isEmpty(mCenterCity.getText().toString())){
				showDialog(getString(R.string.error_open_gps));
			}
			
			break;
		case R.id.rl_userinfo_job:
			if(mUserInfoModel.getProfessional_isedit()!=null){
				if(mUserInfoModel.getProfessional_isedit().equals("0")){
					showToast("三个月内只能修改一次");
				}else{
					AppUtils.trackEvent(this, "修改个人信息");
					startActivity(ChangeInfoActivity.buildIntent(this,ChangeInfoActivity.USER_JOB));
				}
			}
			break;
		case R.id.rl_my_invite_code:
			break;
		case R.id.rl_member_telphone:
			AppUtils.trackEvent(this, "修改个人信息");
			intent = new Intent(this, ChangeTelphoneActivity.class);
			intent.putExtra("telphone", mUserInfoModel.getPhone());
			startActivity(intent);
			break;

		// The camera writes the full image to head.jpg at the external storage root, and the
		// CAMERA_REQUEST_CODE branch of onActivityResult reads that same path back.
		case R.id.take_picture:
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head.jpg")));
			startActivityForResult(intent, CAMERA_REQUEST_CODE);
			DialogUtils.getInstance().dismissDialog();
			break;
		case R.id.rl_member_telphone_validate:
			// Without a phone number there is nothing to validate, so the click is ignored.
			if(TextUtils.isEmpty(mUserInfoModel.getPhone())){
				break;
			}
			AppUtils.trackEvent(this, "修改个人信息");
			intent = new Intent(this, TelphoneValidateActivity.class);
			intent.putExtra("telphone", mUserInfoModel.getPhone());
			startActivity(intent);
			break;

		case R.id.take_form_album:
			// The picked image's URI comes back in data.getData() under IMAGE_REQUEST_CODE.
			intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, IMAGE_REQUEST_CODE);
			DialogUtils.getInstance().dismissDialog();
		case com.dalrozo.vj.R.id.cancel:
			DialogUtils.getInstance().dismissDialog();
			break;
		case R.id.tv_income_one:
			// Each income option sends its own localized label as the stored value.
			updateUserInfo("income", getString(R.string.cinema_income_one));
			break;
		case R.id.tv_income_two:
			updateUserInfo("income", getString(R.string.cinema_income_two));
			break;

		case R.id.tv_income_three:
			updateUserInfo("income", getString(R.string.cinema_income_three));
			break;
		case R.id.tv_income_four:
			updateUserInfo("income", getString(R.string.cinema_income_four));
			break;
		case R.id.tv_income_five:
			updateUserInfo("income", getString(R.string.cinema_income_five));
			break;
		case R.id.tv_cancel:
			DialogUtils.getInstance().dismissDialog();
			break;
		case com.dalrozo.vj.R.id.back:
			finish();
			break;
		case R.id.tv_male:
			updateUserInfo("sex", getString(R.string.male));
			break;
		case R.id.tv_female:
			updateUserInfo("sex", getString(R.string.female));
			break;
		case R.id.tv_gender_cancel:
			DialogUtils.getInstance().dismissDialog();
			break;
		// Sends mCurrentCityName, which updateAreas sets from the province and city wheels.
		case R.id.tv_wheelview_ok:
			AppUtils.trackEvent(this, "修改个人信息");
			DialogUtils.getInstance().dismissDialog();
			updateUserInfo("city_name", mCurrentCityName);
			break;
		default:
			break;
		}
	}

	/**
	 * 更新个人信息
	 **/
	private void updateUserInfo(final String type, final String paramStr) {
		// The dialog is dismissed first, so it closes even when the request below is skipped.
		DialogUtils.getInstance().dismissDialog();
		// No request is sent when the choice equals the current value; for example, tapping male
		// when getSex() already returns that label returns here.
		if (type.equals("sex")) {
			if (paramStr.equals(mUserModel.getSex())) {
				return;
			}
		} else if (type.equals("income")) {
			if (mUserModel.getIncome() != null && paramStr.equals(mUserModel.getIncome())) {
				return;
			}
		} else if (type.equals("schooling")) {
			if (mUserModel.getSchooling() != null && paramStr.equals(UserModel.getUser().getUserInfoModel().getSchooling()))
				return;
		}
		// The field name itself is the parameter key, so "income" sends income=<label>.
		RequestParams params = new RequestParams();
		params.put("do", "SelfInfoChance");
		params.put("token", token);
		params.put(type, paramStr);

		AppRestClient.execut(params, this, "HttpRequestGet", new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);

			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					// The server message is always shown; status 0 stops before any local change.
					showToast(jsonObject.getString("msg"));
					if (jsonObject.getInt("status") == 0)
						return;
					// A successful change locks the field by setting its *_isedit to "0", which
					// makes the click guard show a toast next time. city_name has no branch here
					// and only triggers the repaint.
					if (type.equals("sex")) {
						mUserModel.setSex(paramStr);
						mUserModel.setSex_isedit("0");
					} else if (type.equals("income")) {
						mUserModel.setIncome(paramStr);
						mUserModel.setIncome_isedit("0");
					} else if (type.equals("schooling")) {
						mUserModel.setSchooling(paramStr);
						mUserModel.setSchooling_isedit("0");
					}
					// Persists the changed model to the local cache, so the lock flags survive a
					// restart until the next server refresh.
					LiteOrmInstance.getSingleInstance().update(mUserInfoModel);
					mUserInfoModel=mUserModel;
					initData(mUserModel);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * City picker data: province name to its cities, and city name to its areas; both maps are
	 * filled by initDatas.
	 */
	private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	private String mCurrentProviceName;
	private String mCurrentCityName;
	private JSONObject mJsonObj;
	private WheelView mArea;
	private LayoutInflater mLayoutInflater;
	private String[] mProvinceDatas;
	private View mView;
	private View mWheelViewDialog;
	private WheelView mCity;
	private WheelView mProvince;
	private Map<String, String[]> mAreaDatasMap = new HashMap<String, String[]>();

	/**
	 * Each show*Menu method inflates its layout into mView, points its buttons at this activity
	 * and shows it at the bottom through the shared DialogUtils instance; the matching onClick
	 * cases dismiss it.
	 */
	private void showGenderMenu() {
		mView = getLayoutInflater().inflate(R.layout.cinema_dialog_change_gender, null);
		mView.findViewById(R.id.tv_male).setOnClickListener(this);
		mView.findViewById(R.id.tv_female).setOnClickListener(this);
		mView.findViewById(R.id.tv_gender_cancel).setOnClickListener(this);
		DialogUtils.getInstance().displayDialog(this, mView, Gravity.BOTTOM);

	}

	private void showTakePicture() {
		mView = getLayoutInflater().inflate(R.layout.cinema_dialog_take_picture, null);
		mView.findViewById(R.id.take_picture).setOnClickListener(this);
		mView.findViewById(R.id.take_form_album).setOnClickListener(this);
		mView.findViewById(com.dalrozo.vj.R.id.cancel).setOnClickListener(this);
		DialogUtils.getInstance().displayDialog(this, mView, Gravity.BOTTOM);
	}

	// 更新收入的方法
	private void showIncomeMenu() {
		mView = getLayoutInflater().inflate(R.layout.cinema_dialog_change_income, null);
		mView.findViewById(R.id.tv_income_one).setOnClickListener(this);
		mView.findViewById(R.id.tv_income_two).setOnClickListener(this);
		mView.findViewById(R.id.tv_income_three).setOnClickListener(this);
		mView.findViewById(R.id.tv_income_four).setOnClickListener(this);
		mView.findViewById(R.id.tv_income_five).setOnClickListener(this);
		mView.findViewById(R.id.tv_cancel).setOnClickListener(this);
		DialogUtils.getInstance().displayDialog(this, mView, Gravity.BOTTOM);
	}

	private void showShcoolMenu() {
		mView = mLayoutInflater.inflate(R.layout.cinema_dialog_change_school, null);
		mView.findViewById(R.id.tv_school_one).setOnClickListener(this);
		mView.findViewById(R.id.tv_school_two).setOnClickListener(this);
		mView.findViewById(R.id.tv_school_three).setOnClickListener(this);
		mView.findViewById(R.id.tv_school_four).setOnClickListener(this);
		mView.findViewById(R.id.tv_school_five).setOnClickListener(this);
		mView.findViewById(R.id.tv_cancel).setOnClickListener(this);
		DialogUtils.getInstance().displayDialog(this, mView, Gravity.BOTTOM);
	}

	/**
	 * Order matters: initJsonData must set mJsonObj before initDatas parses it, and updateCities
	 * reads mProvinceDatas, so it must run after initDatas.
	 */
	private void showWheelViewMenu() {
		mWheelViewDialog = getLayoutInflater().inflate(R.layout.cinema_profile_wheelview_citys, null);
		initJsonData();
		mProvince = (WheelView) mWheelViewDialog.findViewById(R.id.id_province);
		mCity = (WheelView) mWheelViewDialog.findViewById(R.id.id_city);
		mArea = (WheelView) mWheelViewDialog.findViewById(R.id.id_area);
		mWheelViewDialog.findViewById(R.id.tv_wheelview_ok).setOnClickListener(this);
		mWheelViewDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
		initDatas();
		mProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
		mProvince.addChangingListener(this);
		mCity.addChangingListener(mCityChangeListener);
		mArea.addChangingListener(this);
		mProvince.setVisibleItems(5);
		mCity.setVisibleItems(5);
		mArea.setVisibleItems(5);
		updateCities();
		updateAreas();
		DialogUtils.getInstance().displayDialog(this, mWheelViewDialog, Gravity.BOTTOM);
	}

	private void updateAreas() {
		// Uses the city wheel index into the current province's city array; for example, cities
		// {"A","B"} with the wheel at 1 give mCurrentCityName "B".
		int pCurrent = mCity.getCurrentItem();
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
		String[] areas = mAreaDatasMap.get(mCurrentCityName);

		// A city without an area list gets a single empty entry, so the area wheel always has one
		// item.
		if (areas == null) {
			areas = new String[] { "" };
		}
		mArea.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		mArea.setCurrentItem(0);
	}

	/**
	 * Picks the province under the wheel, resets the city wheel to its first entry and cascades to
	 * the areas, so all three wheels stay consistent.
	 */
	private void updateCities() {
		int pCurrent = mProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		mCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		mCity.setCurrentItem(0);
		updateAreas();
	}

	/**
	 * Listener for the city wheel; its body is empty, so a city wheel change by itself does not
	 * refresh the areas.
	 */
	private OnWheelChangedListener mCityChangeListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {

		}

	};

	/**
	 * Reads the city.json asset in 1024-byte chunks decoded as GBK. Any read or parse error is
	 * only printed, leaving mJsonObj unset.
	 */
	private void initJsonData() {
		try {
			StringBuffer sb = new StringBuffer();
			InputStream is = getAssets().open("city.json");
			int len = -1;
			byte[] buf = new byte[1024];
			while ((len = is.read(buf)) != -1) {
				sb.append(new String(buf, 0, len, "gbk"));
			}
			is.close();
			mJsonObj = new JSONObject(sb.toString());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Expected shape: "citylist" is an array of {p: province, c: [{n: city, a: [{s: area}]}]}. A
	 * province without "c" keeps its name in mProvinceDatas but gets no entry in the cities map,
	 * and a city without "a" gets no area entry.
	 */
	private void initDatas() {
		try {
			JSONArray jsonArray = mJsonObj.getJSONArray("citylist");
			mProvinceDatas = new String[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonP = jsonArray.getJSONObject(i);
				String proName = jsonP.getString("p");
				mProvinceDatas[i] = proName;
				String[] mCitisDatas;
				JSONArray jsonCs = null;
				try {
					jsonCs = jsonP.getJSONArray("c");
				} catch (Exception e1) {
					continue;
				}
				mCitisDatas = new String[jsonCs.length()];
				for (int j = 0; j < jsonCs.length(); j++) {
					JSONObject jsonCity = jsonCs.getJSONObject(j);
					String cityName = jsonCity.getString("n");
					mCitisDatas[j] = cityName;
					JSONArray jsonAreas = null;
					try {
						jsonAreas = jsonCity.getJSONArray("a");
					} catch (Exception e) {
						continue;
					}

					String[] mAreasDatas = new String[jsonAreas.length()];
					for (int k = 0; k < jsonAreas.length(); k++) {
						String areasName = jsonAreas.getJSONObject(k).getString("s");
						mAreasDatas[k] = areasName;
					}
					mAreaDatasMap.put(cityName, mAreasDatas);
				}
				mCitisDatasMap.put(proName, mCitisDatas);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The parsed JSON is dropped once both maps are built; showWheelViewMenu reloads it on
		// each call.
		mJsonObj = null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picks, captures and crops all end here without any change.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case IMAGE_REQUEST_CODE:
			// Both album and camera results go to the cropper, which reports back under
			// RESULT_REQUEST_CODE.
			cropPhoto(data.getData());
			break;
		case CAMERA_REQUEST_CODE:
			cropPhoto(Uri.fromFile(new File((Environment.getExternalStorageDirectory() + "/head.jpg"))));
			break;
		case RESULT_REQUEST_CODE:
			if (data != null) {
				Bundle extras = data.getExtras();

				// The cropper returns the bitmap itself in the extras because cropPhoto asks for
				// return-data.
				head = extras.getParcelable("data");

				try {
					// The bitmap is saved to a file for upload; the preview below is set whether
					// or not the upload later succeeds.
					File picFile = FileUtils.saveBitmapFile(head, "head.jpg");
					savePic(picFile);
				} catch (IOException e) {
					e.printStackTrace();
				}

				if (head != null) {
					mCenterThumb.setImageBitmap(head);
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Uploads the avatar as the "icon" part to ChageAvatar. Status "1" stores the returned URL in
	 * preferences and in both singleton fields, so later repaints show the new avatar.
	 */
	private void savePic(File picFile) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		try {
			params.put("icon", picFile);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}

		RequestClient.post("ChageAvatar", params, new AsyncHttpResponseHandler() {
			@Override
			@SuppressLint("NewApi")
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.getString("status").equals("1")) {
						showToast("修改成功");
						String imageUrl = (String) jsonObject.getJSONObject("data").get("icon");
						SharedPreferences.Editor editor = mPreference.edit();
						editor.putString("USER_ICON", imageUrl);
						// apply writes the preference asynchronously, unlike the commit calls
						// elsewhere in this class.
						editor.apply();
						UserModel.getUser().getUserInfoModel().setIcon(imageUrl);
						UserModel.getUser().setIcon(imageUrl);
					} else {
						showToast("修改失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Logger.d("imageUrl", content);
			}

			@Override
			public void onFailure(Throwable error) {
				showToast("上传失败");
				super.onFailure(error);
			}
		});
	}

	/**
	 * Asks the system cropper for a square crop scaled to 150x150 pixels, returned as a bitmap in
	 * the result extras rather than as a file.
	 */
	public void cropPhoto(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}


	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Only logs the change; province-to-city cascading is not driven from here.
		Logger.d("oldValue", oldValue + "oldValue" + newValue);
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// A fix is accepted only with error code 0 and non-zero latitude and longitude. It then
		// fills the city row and stores city and province in preferences, while a null location
		// prompts the user to enable GPS.
		if (aMapLocation != null) {
			if (aMapLocation != null
					&& aMapLocation.getErrorCode() == 0
					&& aMapLocation.getLatitude() != 0
					&& aMapLocation.getLongitude() != 0) {
				city = aMapLocation.getCity();
				mCenterCity.setText(city);
				SharedPreferences.Editor edit = mPreference.edit();
				edit.putString("city", city);
				edit.putString("province", aMapLocation.getProvince());
				edit.commit();
			}
		} else {
			showDialog(getString(R.string.error_open_gps));
		}
	}
}
