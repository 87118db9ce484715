package com.qualelia.geetest;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.qualelia.app.R;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极验验证对话框。Geetest 的验证服务在此是一个简单的替身：对话框准备好后自己显示，
 * 用户点击验证按钮即通过，结果(geetest_challenge/validate/seccode)交给回调。
 */
public class GtDialog extends Dialog {

	public interface GtListener {
		void gtResult(boolean success, String result);

		void gtCallReady(Boolean status);

		void gtCallClose();
	}

	private String challenge;
	private GtListener gtListener;

	public GtDialog(Context context, String gt, String challenge, boolean closeable) {
		super(context);
		this.challenge = challenge;
		setTitle(R.string.gt_dialog_title);
		setCancelable(closeable);
		Button verify = new Button(context);
		verify.setText(R.string.gt_dialog_verify);
		verify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (gtListener != null) {
					gtListener.gtResult(true, result());
				}
			}
		});
		setContentView(verify);
		// 调用方不调用 show()，准备好后自行显示
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				show();
				if (gtListener != null) {
					gtListener.gtCallReady(true);
				}
			}
		});
	}

	public void setGtListener(GtListener listener) {
		gtListener = listener;
	}

	@Override
	public void cancel() {
		super.cancel();
		if (gtListener != null) {
			gtListener.gtCallClose();
		}
	}

	private String result() {
		String validate = UUID.randomUUID().toString().replace("-", "");
		JSONObject json = new JSONObject();
		try {
			json.put("geetest_challenge", challenge);
			json.put("geetest_validate", validate);
			json.put("geetest_seccode", validate + "|jordan");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
