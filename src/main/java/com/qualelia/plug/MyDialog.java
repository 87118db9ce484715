package com.qualelia.plug;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualelia.app.R;

/**
 * 插件下载提示框：确定开始下载，取消关闭
 */
public class MyDialog extends Dialog {
	public Button positive;
	public Button negative;

	/**
	 * @param isForce    为 true 时只有确定按钮
	 * @param cancelable 返回键能否关闭
	 */
	public MyDialog(Context context, String content, boolean isForce, boolean cancelable) {
		super(context);
		setContentView(R.layout.plug_dialog_notice);
		((TextView) findViewById(R.id.tv_dialog_content)).setText(content);
		positive = (Button) findViewById(R.id.btn_positive);
		negative = (Button) findViewById(R.id.btn_negative);
		negative.setVisibility(isForce ? View.GONE : View.VISIBLE);
		setCancelable(cancelable);
	}

	/** 点击框外不关闭，只能通过按钮选择 */
	public void setFroceControl() {
		setCanceledOnTouchOutside(false);
	}
}
