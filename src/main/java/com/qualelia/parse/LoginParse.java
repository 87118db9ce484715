/*
 * Fills the shared UserModel from a login response and returns it. token, time, weixin_appid,
 * weixin_domain and expires_in come from data.login_info. mobile, id, icon and the optional
 * loginfrom and nickname come from data.user_info. The model is then marked as logged in.
 */
package com.qualelia.parse;

import com.qualelia.app.MainApp;
import com.qualelia.bean.UserModel;
import com.qualelia.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginParse extends BaseParser<UserModel> {
	private UserModel mUserModel;

	@Override
	public UserModel parseJSON(String jsonStr) throws JSONException {
		// Writes into the instance UserModel.getUser() returns, not a new object, so loginfrom and
		// nickname keep earlier values when the response omits them.
		mUserModel = UserModel.getUser();
		Logger.d("loginInfo", jsonStr);
		JSONObject jsonData = new JSONObject(jsonStr);
		JSONObject result = jsonData.getJSONObject("data");

		JSONObject loginInfo = result.getJSONObject("login_info");

		// getString throws JSONException on a missing key, so every login_info field read here is
		// required.
		String token = loginInfo.getString("token");
		mUserModel.setToken(token);
		String time = loginInfo.getString("time");
		mUserModel.setTime(time);
		
		String weixin_appid = loginInfo.getString("weixin_appid");
		mUserModel.setWeixin_appid(weixin_appid);
		String weixin_domain = loginInfo.getString("weixin_domain");
		mUserModel.setWeixin_domain(weixin_domain);
		String expires_in = loginInfo.getString("expires_in");
		mUserModel.setExpires_in(expires_in);

		String mobile = result.getJSONObject("user_info").getString("mobile");
		mUserModel.setMobile(mobile);
		String id = result.getJSONObject("user_info").getString("id");
		
		if (result.getJSONObject("user_info").has("loginfrom")) {
			String loginfrom = result.getJSONObject("user_info").getString("loginfrom");
			mUserModel.setLoginfrom(loginfrom);
		}
		if (result.getJSONObject("user_info").has("nickname")) {
			String nickname = result.getJSONObject("user_info").getString("nickname");
			mUserModel.setNickname(nickname);
		}
		
		String icon = result.getJSONObject("user_info").getString("icon");
		// Commits an empty user_id to shared preferences before the id is set on the model.
		MainApp.getSharedPreferences().edit().putString("user_id", "").commit();
		mUserModel.setId(id);
		mUserModel.setIcon(icon);
		mUserModel.setLog(true);
		UserModel.getUser();

		return mUserModel;
	}
}
