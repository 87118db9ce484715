/*
 * Resets a forgotten password over the network. When the fragment is created, getRegCodeConfig
 * fetches config that chooses how an SMS code is requested. With Geetest, the flow is getGeetest →
 * openGtTest (captcha dialog) → sendCode; without it, sendCode signs the request with an MD5 of
 * the SMS key plus the phone. A reply with status "1" posts message 0 to the handler, which starts
 * the button countdown. The confirm button runs validate, and forgetPwd then submits and navigates
 * back on success. The shared fields useGeetest, smsSignStr and progressDialog tie these steps
 * together.
 */
package com.qualelia.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualelia.app.RequestClient;
import com.qualelia.base.BaseFragment;
import com.qualelia.constant.Constants;
import com.qualelia.geetest.GtDialog;
import com.qualelia.network.AppRestClient;
import com.qualelia.service.OnRequestSuccessListener;
import com.qualelia.service.UserServicce;
import com.qualelia.util.ConstantURI;
import com.qualelia.util.Logger;
import com.qualelia.util.StringUtils;
import com.qualelia.widget.CountDownButton;
import com.qualelia.widget.ProgressiveDialog;
import com.dalrozo.vj.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码
 */
public class UserFrogetPwdFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Tag used for the debug logging of server responses.
	 */
	protected static final String TAG = "UserFrogetPwdFragment";
	/**
	 * Replaced by every getInstance() call.
	 */
	private static UserFrogetPwdFragment mInstance;

	@BindView(R.id.back)
	ImageView mBack;
	@BindView(com.qualelia.app.R.id.user_telphone)
	EditText mEditTelphone;
	@BindView(com.qualelia.app.R.id.user_pwd)
	EditText mEditPwd;
	@BindView(com.qualelia.app.R.id.user_pwd_confirm)
	EditText mEditPwdConfirm;
	@BindView(com.qualelia.app.R.id.nav_title)
	TextView mTitle;
	@BindView(com.qualelia.app.R.id.user_code)
	EditText mEditCode;
	@BindView(com.qualelia.app.R.id.btn_count_down)
	CountDownButton mBtnSendCode;
	@BindView(com.qualelia.app.R.id.btn_login)
	Button mBtnConfirm;

	/**
	 * Uppercase table, so toHexString emits "A" to "F" rather than lowercase.
	 */
	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	/**
	 * Shown by validateCode and dismissed by the Geetest callbacks, or directly on the non-Geetest
	 * path.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Starts true, so the Geetest path is used until a config reply with use_geetest other than 1
	 * arrives.
	 */
	private boolean useGeetest = true;
	/**
	 * Only assigned when config disables Geetest; sendCode uses it as the prefix of the signed
	 * string.
	 */
	private String smsSignStr = "";

	/**
	 * 验证码发送成功后开始倒计时
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only message 0 is handled. sendCode posts it after a successful reply, so the
			// countdown runs on the thread that created this Handler.
			if (msg.what == 0) {
				mBtnSendCode.startCountDown();
			}
		}
	};

	/**
	 * Writes each byte as two hex characters, high nibble first, so n bytes give 2n characters;
	 * for example 0x3F gives "3F".
	 */
	public static String toHexString(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			// Masking before the shift keeps the index in 0 to 15 for negative bytes; for example
			// -1 (0xFF) gives 'F' and 'F'.
			sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS[b[i] & 0xf]);
		}
		return sb.toString();
	}

	/**
	 * Hashes the string's default-charset bytes and returns 32 uppercase hex characters, or "" if
	 * MD5 is unavailable.
	 */
	public String md5(String string) {
		try {

			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(string.getBytes());
			return toHexString(md5.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fetches the config early so that useGeetest is settled before the user asks for a code.
		getRegCodeConfig(getActivity());

	}
	public static BaseFragment getInstance() {
		mInstance = new UserFrogetPwdFragment();
		return mInstance;
	}

	@Override
	public View inflaterView(LayoutInflater inflater) {
		View view = inflater.inflate(com.qualelia.app.R.layout.fragment_user_pwd_forget,null);
		// Binding here makes the fields usable in findViewById.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void findViewById(View view) {
		mBack.setOnClickListener(this);
		// Sets the navigation title to the forgot-password text.
		mTitle.setText(getString(com.qualelia.app.R.string.app_title_forget_pwd));
		mBtnConfirm.setOnClickListener(this);
		mBtnSendCode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back id comes from com.dalrozo.vj.R, the same class the binding uses for mBack.
		case R.id.back:
            mActionListener.onActionListener(ConstantURI.URI_BACK);
			break;
		case com.qualelia.app.R.id.btn_count_down:
			validateCode();
			break;
		case com.qualelia.app.R.id.btn_login:
			// Passes the trimmed values in the order phone, password, code, confirmation, which
			// matches validate's parameters.
			validate(mEditTelphone.getText().toString().trim(), mEditPwd
					.getText().toString().trim(), mEditCode.getText()
					.toString().trim(), mEditPwdConfirm.getText().toString()
					.trim());
			break;
		}
	}

	/**
	 * 获取配置：是否使用极验，不使用时取短信签名 key
	 */
	public void getRegCodeConfig(final Context context) {
		// Asks for extConfig. On status 1 it reads use_geetest: 1 keeps Geetest, and any other
		// value switches to SMS signing with sms_key. Any other status shows the server msg. JSON
		// errors and request failures only log or do nothing, so the previous settings stay.
		RequestParams params = new RequestParams();
		params.put("do", "extConfig");
		AppRestClient.execut(params, context, "HttpRequestGet",
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							int status = jsonObject.getInt("status");
							if (status == 1) {
								JSONObject json = jsonObject
										.getJSONObject("data");
								int use_geetest = json.getInt("use_geetest");
								if (use_geetest == 1) {
									useGeetest = true;
								} else {
									useGeetest = false;
									smsSignStr = json.getString("sms_key");
								}
							} else {
								Toast.makeText(context,
										jsonObject.getString("msg") + "",
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}
				});
	}

	/**
	 * 找回密码 输入信息验证
	 */
	private void validate(String phone, String password, String authcode, String password_confirm) {
		// Checks run in a fixed order: phone empty, length, pattern; password empty, length;
		// confirmation empty, length, match; code empty, length. The first failure shows one
		// dialog and stops, and only input that passes every check reaches forgetPwd.
		if (TextUtils.isEmpty(phone)) {
		    mEditCode.requestFocus();
		    ProgressiveDialog.showDialog(getString(com.qualelia.app.R.string.cinema_login_username_is_not_null), mContext);
		} else if(phone.length() != Constants.MOBILE_LEN) {
            mEditCode.requestFocus();
            ProgressiveDialog.showDialog(getString(com.qualelia.app.R.string.cinema_login_mob_error), mContext);
		} else if(!StringUtils.pattern(Constants.MOBLIE_PHONE_PATTERN, phone)) {
            mEditCode.requestFocus();
            ProgressiveDialog.showDialog(getString(com.qualelia.app.R.string.cinema_login_phone_pattern_is_error), mContext);
        } else if (TextUtils.isEmpty(password)) {
			mContext.showDialog(getString(com.qualelia.app.R.string.cinema_login_password_is_not_null));
		} else if(password.length() < Constants.PASSWORD_MIN_LENGTH || password.length() > Constants.PASSWORD_MAX_LENGTH) {
            mContext.showDialog(getString(com.qualelia.app.R.string.cinema_login_password_error));
		} else if (TextUtils.isEmpty(password_confirm)) {
			mContext.showDialog(getString(com.qualelia.app.R.string.cinema_login_password_confirm_is_not_null));
		} else if(password_confirm.length() < Constants.PASSWORD_MIN_LENGTH || password_confirm.length() > Constants.PASSWORD_MAX_LENGTH) {
            mContext.showDialog(getString(com.qualelia.app.R.string.cinema_login_password_error));
		} else if(!password.equals(password_confirm)) {
            mContext.showDialog(getString(com.qualelia.app.R.string.cinema_login_password_confirm_error));
		} else if (TextUtils.isEmpty(authcode)) {
		    mEditCode.requestFocus();
			mContext.showDialog(getString(com.qualelia.app.R.string.cinema_find_verify_code_cant_null));
		} else if(authcode.length() != Constants.AUTHCODE_LEN) {
		    mEditCode.requestFocus();
            mContext.showDialog(getString(com.qualelia.app.R.string.cinema_register_authcode_error));
		} else {
			// forgetPwd takes the code before the password, unlike validate.
			forgetPwd(phone, authcode, password);
		}
	}

	/**
	 * 获取验证码 输入验证
	 */
	private void validateCode() {
		RequestParams params = new RequestParams();
		params.put("do", "SetCode");
		// The text is not trimmed here, and sendCode reads the same raw text again for the mobile
		// parameter.
		String tel = mEditTelphone.getText().toString();
		if (TextUtils.isEmpty(tel)) {
		    mEditTelphone.requestFocus();
            mContext.showDialog(getString(com.qualelia.app.R.string.cinema_login_username_is_not_null));
		} else if(tel.length() != Constants.MOBILE_LEN) {
		    mEditTelphone.requestFocus();
            mContext.showDialog(getString(com.qualelia.app.R.string.cinema_login_mob_error));
        } else if(!StringUtils.pattern(Constants.MOBLIE_PHONE_PATTERN, tel)) {
		    mEditTelphone.requestFocus();
            mContext.showDialog(getString(com.qualelia.app.R.string.cinema_login_phone_pattern_is_error));
        } else {
			// The indeterminate dialog can be cancelled by the user. On the Geetest path it stays
			// open until a getGeetest or captcha callback dismisses it.
			progressDialog = ProgressDialog.show(getActivity(), null,
					"Loading", true, true);
			if(useGeetest) {
				getGeetest(tel);
			}else{
				// The map is empty because, with Geetest off, sendCode reads no captcha fields
				// from it.
				HashMap<String, String> data = new HashMap<>();
				sendCode(data);
				// The request is asynchronous, so the dialog closes before any reply arrives.
				progressDialog.dismiss();
			}

		}
	}

	/**
	 * Signs with either the three Geetest fields from data or sms_sign = md5(smsSignStr + phone);
	 * for a key "k" and phone "13800000000", the hashed string is "k13800000000". The mobile is
	 * always added, and both modes call SetCodeWithGeetest.
	 */
	private void sendCode(Map<String, String> data) {
		String telPhone = mEditTelphone.getText().toString();
		RequestParams params = new RequestParams();
		if (useGeetest) {
			params.put("geetest_challenge", data.get("geetest_challenge"));
			params.put("geetest_validate", data.get("geetest_validate"));
			params.put("geetest_seccode", data.get("geetest_seccode"));
		} else {
			params.put("sms_sign", md5(smsSignStr + telPhone));
		}
		params.put("mobile", telPhone);
		RequestClient.get("SetCodeWithGeetest",params, new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);
						Logger.d(TAG,data);
						try {
							JSONObject jsonObject = new JSONObject(data);
							String status = jsonObject.getString("status");
							String msg = jsonObject.getString("msg");
							// The server msg is shown whatever the status. Only the string status
							// "1" starts the countdown.
							Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
							if(status.equals("1")) {
								handler.sendEmptyMessage(0);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});
	}

	/**
	 * 重置密码
	 */
	private void forgetPwd(String telphone, String authcode, String password) {
		// On success it navigates back; no failure callback is given here.
		new UserServicce(mContext).forgetPwd(telphone, authcode, password,
				new OnRequestSuccessListener() {

					@Override
					public void onSuccess(Object data) {
                        mActionListener.onActionListener(ConstantURI.URI_BACK);
					}
				});
	}


	/**
	 * Requests gt and challenge for the phone. The captcha dialog opens only when the reply's
	 * success equals 1.
	 */
	private void getGeetest(String telPhone) {
		// 获取极验 gt 和 challenge
		RequestParams params = new RequestParams();
		params.put("mobile", telPhone);
		RequestClient.get("getGeeTestStr",params, new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						progressDialog.dismiss();
						super.onFailure(error, content);
					}

					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);
						// Dismisses before parsing, so the dialog closes even if the JSON is
						// malformed; parse errors are then silently ignored.
						progressDialog.dismiss();
						Log.d(TAG,data);
						try {
							JSONObject jsonObject = new JSONObject(data);
							int success = jsonObject.getInt("success");
							String gt = jsonObject.getString("gt");
							String challenge = jsonObject.getString("challenge");
							if (success == 1) {
								openGtTest(getActivity(), gt, challenge, true);
							}
						} catch (JSONException e) {
						}
					}

				});
	}

	/**
	 * Opens the captcha dialog. A successful result JSON has its three geetest_* values passed to
	 * sendCode. A failed captcha, a cancel or a close sends nothing, and a parse error is only
	 * printed.
	 */
	public void openGtTest(Context context, String gt,
						   String challenge, boolean closeable) {
		GtDialog gtDialog = new GtDialog(context, gt, challenge,
				closeable);
		gtDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {

			}
		});
		gtDialog.setGtListener(new GtDialog.GtListener() {

			@Override
			public void gtResult(boolean success, String result) {
				if (success) {
					// 验证成功
					try {
						JSONObject res_json = new JSONObject(result);
						Map<String, String> validateParams = new HashMap<String, String>();
						validateParams.put("geetest_challenge",
								res_json.getString("geetest_challenge"));
						validateParams.put("geetest_validate",
								res_json.getString("geetest_validate"));
						validateParams.put("geetest_seccode",
								res_json.getString("geetest_seccode"));
						sendCode(validateParams);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}

			@Override
			public void gtCallReady(Boolean status) {
				// Closes the loading dialog once the captcha is ready to show.
				progressDialog.dismiss();
			}

			@Override
			public void gtCallClose() {

			}
		});
	}
}
