/*
 * Keeps the app's current user in one lazily created instance: login flag, token, profile strings
 * and the latest UserInfoModel. CheckIdentity and both HttpUserInfo overloads send a token to the
 * server through AppRestClient and handle the reply asynchronously. Their outcome is visible only
 * through callbacks, the listener or the Activity result, never through a return value. A
 * successful SelfInfo reply flows through UserInfoParse into LiteOrm, this instance,
 * SharedPreferences ("fb", "money") and AppUtils tracking. setToken is the one setter with a side
 * effect: it switches isLog on.
 */
package com.qualelia.bean;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.qualelia.account.OnLoginListener;
import com.qualelia.app.MainApp;
import com.qualelia.network.AppRestClient;
import com.qualelia.parse.UserInfoParse;
import com.qualelia.util.AppUtils;
import com.qualelia.util.LiteOrmInstance;
import com.qualelia.util.Logger;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserModel{
	
	/**
	 * LiteOrm auto-increment key, separate from the server-side String id and from the "user_id"
	 * preference returned by getUserId.
	 */
	@PrimaryKey(AssignType.AUTO_INCREMENT)
	private long useId;		//自增ID
	private String loginfrom;
	/**
	 * The single shared instance, created on the first call to getUser and kept for the life of
	 * the process; nothing in this class resets it.
	 */
	private static UserModel userModel;
	/**
	 * 是否已经登陆。true:已经登陆;false：没有登陆
	 * */
	private boolean isLog = false;
		
	/**
	 * 授权码
	 */
	private String token;
	/**
	 * 获取授权码的时间
	 */
	private String time;
	/**
	 * 有效时长
	 */
	private String expires_in;
	
	private String mobile;
	
	/**
	 * 真实姓名
	 */
	private String truename;
	/**
	 * Server-side user id as a String; it is distinct from useId, and nothing in this class writes
	 * it to the "user_id" preference.
	 */
	private String id;
	/***
	 * 当前余额
	 */
	private String money;
	/***
	 * 性别
	 */
	private String sex;
	/****
	 * icon user head
	 */
	private String icon;
	
	/***
	 * 昵称
	 */
	private String nickname;
	
	/***
	 * 邀请码
	 */
	private String invitecode;
	/***
	 * 邀请者
	 */
	private String invitepeople;
	
	/***
	 * 微信appid
	 */
	private String weixin_appid;
	
	/***
	 * 微信域名
	 */
	private String weixin_domain;
	
	/**
	 * 用户信息
	 */
	private UserInfoModel mUserInfoModel;
	
	
	
	
	public long getUseId() {
		return useId;
	}
	public void setUseId(long useId) {
		this.useId = useId;
	}
	private String mobile_isedit;
	
	private String truename_isedit;
	

	
	private String icon_isedit;
	
	private String sex_isedit;
	
	private String hobby_isedit;
	
	private String income_isedit;
	
	private String professional_isedit;
	
	private String schooling_isedit;
	
	
	/**
	 * @return the mobile_isedit
	 */
	public String getMobile_isedit() {
		return mobile_isedit;
	}
	/**
	 * @param mobile_isedit the mobile_isedit to set
	 */
	public void setMobile_isedit(String mobile_isedit) {
		this.mobile_isedit = mobile_isedit;
	}
	/**
	 * @return the truename_isedit
	 */
	public String getTruename_isedit() {
		return truename_isedit;
	}
	/**
	 * @param truename_isedit the truename_isedit to set
	 */
	public void setTruename_isedit(String truename_isedit) {
		this.truename_isedit = truename_isedit;
	}
	/**
	 * @return the icon_isedit
	 */
	public String getIcon_isedit() {
		return icon_isedit;
	}
	/**
	 * @param icon_isedit the icon_isedit to set
	 */
	public void setIcon_isedit(String icon_isedit) {
		this.icon_isedit = icon_isedit;
	}
	/**
	 * @return the sex_isedit
	 */
	public String getSex_isedit() {
		return sex_isedit;
	}
	/**
	 * @param sex_isedit the sex_isedit to set
	 */
	public void setSex_isedit(String sex_isedit) {
		this.sex_isedit = sex_isedit;
	}
	/**
	 * @return the hobby_isedit
	 */
	public String getHobby_isedit() {
		return hobby_isedit;
	}
	/**
	 * @param hobby_isedit the hobby_isedit to set
	 */
	public void setHobby_isedit(String hobby_isedit) {
		this.hobby_isedit = hobby_isedit;
	}
	/**
	 * @return the income_isedit
	 */
	public String getIncome_isedit() {
		return income_isedit;
	}
	/**
	 * @param income_isedit the income_isedit to set
	 */
	public void setIncome_isedit(String income_isedit) {
		this.income_isedit = income_isedit;
	}
	/**
	 * @return the professional_isedit
	 */
	public String getProfessional_isedit() {
		return professional_isedit;
	}
	/**
	 * @param professional_isedit the professional_isedit to set
	 */
	public void setProfessional_isedit(String professional_isedit) {
		this.professional_isedit = professional_isedit;
	}
	/**
	 * @return the schooling_isedit
	 */
	public String getSchooling_isedit() {
		return schooling_isedit;
	}
	/**
	 * @param schooling_isedit the schooling_isedit to set
	 */
	public void setSchooling_isedit(String schooling_isedit) {
		this.schooling_isedit = schooling_isedit;
	}
	public String getNickname() {
		
		return this.nickname;
	}


	public void setNickname(String nickname) {
		this.nickname = nickname;
	}


	public String getLoginfrom() {
		return loginfrom;
	}





	public void setLoginfrom(String loginfrom) {
		this.loginfrom = loginfrom;
	}



	/**
	 * Private, so getUser is the only way to obtain an instance.
	 */
	private UserModel() {
	}


	public void setWeixin_domain(String weixin_domain) {
		this.weixin_domain = weixin_domain;
	}
	
	public String getWeixin_domain() {
		return weixin_domain;
	}
	public String getInvitecode() {
		return invitecode;
	}









	public void setInvitecode(String invitecode) {
		this.invitecode = invitecode;
	}









	public String getInvitepeople() {
		return invitepeople;
	}









	public void setInvitepeople(String invitepeople) {
		this.invitepeople = invitepeople;
	}









	public String getWeixin_appid() {
		return weixin_appid;
	}









	public void setWeixin_appid(String weixin_appid) {
		this.weixin_appid = weixin_appid;
	}









	public String getId() {
		return id;
	}









	public void setId(String id) {
		this.id = id;
	}









	public String getSex() {
		return sex;
	}









	public void setSex(String sex) {
		this.sex = sex;
	}









	/**
	 * On the first call it creates the instance; every later call returns that same object, so
	 * state set through one caller is seen by all.
	 */
	public static UserModel getUser(){
		if(userModel == null){
			userModel = new UserModel();
		}
		return userModel;
	}
	
	/**
	 * Reads the "user_id" string from the app's shared preferences and returns an empty string
	 * when none is stored; it does not consult the id field.
	 */
	public static String getUserId(){
		return MainApp.getSharedPreferences().getString("user_id", "");
	}
	
	/**
	 * Sends do=Login with the given token through AppRestClient and returns false at once, before
	 * any reply; the real result arrives later through check. A network failure or any status
	 * other than "1" calls checkFail, and "1" calls checkSucess. A reply that is not valid JSON,
	 * or that lacks status, only prints a stack trace, so neither callback runs.
	 */
	public boolean CheckIdentity(final Context context,String token , final CheckInfoCallBack check){
		RequestParams mparams = new RequestParams();
		mparams.put("do", "Login");
		mparams.put("token", token);
		AppRestClient.execut(mparams, context, "HttpRequestGet", new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				check.checkFail();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Logger.d("userinfo", content);
				super.onSuccess(statusCode, content);
				try {
					JSONObject json = new JSONObject(content);
					// getString yields the status as text, so both a JSON string "1" and the
					// number 1 compare equal here.
					if (json.getString("status").equals("1")) {
						check.checkSucess();
					} else {
						check.checkFail();
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}
		});
		return false;
	}
	/**
	 * 登录
	 * */
	public void HttpUserInfo(final Context context , String token){
		
		// Requests do=SelfInfo with the token. On status 1, the parsed profile is saved with
		// LiteOrm without removing older rows and stored on this instance. Its fb and money are
		// cached in SharedPreferences, and the login is reported to AppUtils before the screen
		// closes. Any other status shows the server's msg as a toast; a network failure does
		// nothing beyond the handler's default.
		RequestParams mparams=new RequestParams();
		mparams.put("do", "SelfInfo");
		mparams.put("token", token);
		AppRestClient.execut(mparams, context,"HttpRequestGet" ,new AsyncHttpResponseHandler(){
			public void onFailure(Throwable error, String content) {
				super.onFailure(error,content);
			};
			
			public void onSuccess(String content){
				super.onSuccess(content);
				Logger.d("userInfo",content);
				       try {
				            JSONObject object=new JSONObject(content);
				            if(object.getInt("status") == 1){
				            	
				            UserInfoModel userinfoModel = new UserInfoParse().parseJSON(object.getString("data"));
				           		LiteOrmInstance.getSingleInstance().save(userinfoModel);
								setmUserInfoModel(userinfoModel);
								
								//缓存金额
								SharedPreferences.Editor editor = MainApp.getSharedPreferences().edit();
								editor.putString("fb", userinfoModel.getFb());
								editor.putString("money", userinfoModel.getMoney());
								// commit writes synchronously, so the cached fb and money are on
								// disk before the Activity is finished below.
								editor.commit();
								
								AppUtils.identifyUser(context, userinfoModel);
								HashMap<String, Object> properties = new HashMap<String, Object>();
								properties.put("手机号", userinfoModel.getPhone());
								// The context must be an Activity: after tracking, it is cast to
								// Activity to set RESULT_OK and finish, and any other Context type
								// throws ClassCastException at that point.
								AppUtils.trackEvent(context, "登录", properties);
								((Activity)context).setResult(Activity.RESULT_OK);
								((Activity)context).finish();
							}else{
		                    	Toast.makeText(context, object.getString("msg"), Toast.LENGTH_SHORT).show();
		                    }
						} catch (JSONException e) {
							e.printStackTrace();
						}
			}
		});
	}
	
	/**
	 * Same SelfInfo request, for callers that report the login through a listener instead of
	 * finishing the context; it also empties the UserInfoModel table before saving, so one profile
	 * row remains.
	 */
	public void HttpUserInfo(final Context context , String token, final OnLoginListener listener){
		
		RequestParams mparams=new RequestParams();
		mparams.put("do", "SelfInfo");
		mparams.put("token", token);
		AppRestClient.execut(mparams, context,"HttpRequestGet" ,new AsyncHttpResponseHandler(){
			public void onFailure(Throwable error, String content) {
				super.onFailure(error,content);
			};
			
			public void onSuccess(String content){
				super.onSuccess(content);
				Logger.d("userInfo",content);
				       try {
				            JSONObject object=new JSONObject(content);
				            if(object.getInt("status") == 1){
				            	
				            UserInfoModel userinfoModel = new UserInfoParse().parseJSON(object.getString("data"));
								// Deleting every row first keeps only the latest profile; the
								// other overload skips this and can leave several rows behind.
								if(LiteOrmInstance.getSingleInstance().queryCount(UserInfoModel.class) > 0){
									LiteOrmInstance.getSingleInstance().delete(UserInfoModel.class);
								}
								
								//缓存金额
								SharedPreferences.Editor editor = MainApp.getSharedPreferences().edit();
								editor.putString("money", userinfoModel.getMoney());
								editor.putString("fb", userinfoModel.getFb());
								editor.commit();
								
								LiteOrmInstance.getSingleInstance().save(userinfoModel);
								setmUserInfoModel(userinfoModel);
								// The listener runs after the profile is saved and set on this
								// object, so it can read getUserInfoModel; identify and tracking
								// happen only after it returns.
								listener.onLoginSuccess("");
								AppUtils.identifyUser(context, userinfoModel);
								HashMap<String, Object> properties = new HashMap<String, Object>();
								properties.put("手机号", userinfoModel.getPhone());
								AppUtils.trackEvent(context, "登录", properties);
							}else{
		                    	Toast.makeText(context, object.getString("msg"), Toast.LENGTH_SHORT).show();
		                    }
						} catch (JSONException e) {
							e.printStackTrace();
						}
			}
		});
	}
	
	
	/**
	 * 获取用户信息
	 * @return
	 */
	public UserInfoModel getUserInfoModel(){
		// Returns null until a successful HttpUserInfo or a call to setmUserInfoModel; it is not
		// reloaded from LiteOrm here.
		return mUserInfoModel;
	}
	public void setmUserInfoModel(UserInfoModel mUserInfoModel) {
		this.mUserInfoModel = mUserInfoModel;
	}
	public boolean isLog() {
		return isLog;
	}
	public void setLog(boolean isLog) {
		this.isLog = isLog;
	}
	public String getToken() {
		return token;
	}
	/**
	 * time and expires_in are kept exactly as set; nothing in this class compares them, so the
	 * login flag stays as it is however old the token gets.
	 */
	public String getTime() {
		return time;
	}
	public String getExpires_in() {
		return expires_in;
	}
	public String getMobile() {
		return mobile;
	}




	/**
	 * A non-empty token turns isLog on, but a null or empty token leaves isLog as it was;
	 * setLog(false) is what marks the user as logged out.
	 */
	public void setToken(String token) {
		this.token = token;
		if (!TextUtils.isEmpty(token)) {
			setLog(true);
		}
	}
	public void setTime(String time) {

		this.time = time;
	}

	public void setExpires_in(String expires_in) {
		this.expires_in = expires_in;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	
	public void clear(){
	}
	
	
	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * Result callbacks for CheckIdentity; one of them is called for a network failure or for a
	 * reply that parses as JSON with a status.
	 */
	public interface CheckInfoCallBack {
		public void checkSucess();
		public void checkFail();
	}








	
	
}
