/*
 * Shows a notice text in a centered popup over a dimmed activity and closes it after a given time.
 * show builds the popup once and reuses it afterwards. setLongTime then starts a Timer that counts
 * the time down in one-second steps on its own thread. When the count is done, it messages the
 * handler, which dismisses the popup on the handler's thread.
 */
package com.qualelia.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualelia.app.R;
import com.qualelia.bean.NewsListBean;
import com.qualelia.util.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 显示公告内容的弹窗，到时自动关闭
 * 
 */
@SuppressLint("InflateParams")
public class ShareNoticeWindow {
	
	private Activity context;
	public  PopupWindow toast;
	private View view;
	private int time;
	private Timer timer;
	private NewsListBean mNewsBean;
	
	/**
	 * Created without a looper argument, so it runs on the thread that built this object. It
	 * dismisses the popup only while the popup is showing.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==0&&context!=null&& toast.isShowing()) {
				toast.dismiss();
			}
		}
	};
	
	public ShareNoticeWindow(Activity context,NewsListBean newsBean) {
			this.context = context;
			mNewsBean = newsBean;
	}
	
	
	public void show(int duration){
		// Dims the activity window to half alpha before the popup appears.
		backgroundAlpha(0.5f, context);
		if (toast == null) {
			view = LayoutInflater.from(context).inflate(R.layout.app_pop_notice,
					null);
			toast = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
			// A background drawable together with outside touchable lets a touch outside the popup
			// dismiss it.
			toast.setBackgroundDrawable(new BitmapDrawable());
			toast.setOutsideTouchable(true);
			toast.setTouchable(true);
			toast.setFocusable(true);
			toast.update();
			view.setFocusableInTouchMode(true);
			
			toast.setOnDismissListener(new SharePopWindow.PoponDismissListener(context));
			Button btn_close = (Button) view.findViewById(R.id.btn_close);
			TextView notice_content = (TextView) view.findViewById(R.id.pop_notice_content);
			notice_content.setText(StringUtils.ToDBC(mNewsBean.getNotice()));
			
			btn_close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					toast.dismiss();
				}
			});
		}
		
		toast.showAtLocation((View) context.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.CENTER_HORIZONTAL|Gravity.CENTER, 0, 0);
		
		setLongTime(duration);
	}
	
	public void setLongTime(int time) {
		this.time = time;
		 // Each call cancels the earlier Timer and creates a new one.
		if (timer != null) {
			timer.cancel();
		}
		 timer = new Timer();
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				// Time is in milliseconds. With 3000, the ticks leave 2000, 1000 and 0, and the
				// fourth tick, about three seconds in, cancels the timer and sends the dismiss
				// message. A duration below 1000 dismisses the popup on the first tick.
				if (ShareNoticeWindow.this.time - 1000*1 >= 0) {
					ShareNoticeWindow.this.time = ShareNoticeWindow.this.time-1000*1;
				} else {
					timer.cancel();
					Message message = new Message();
					message.what = 0;
					handler.sendMessage(message);
				}
			}
		}, 0, 1000*1);

	}
	
	
	/**
	 * 设置添加屏幕的背景透明度
	 * 
	 * @param bgAlpha
	 */
	public static void backgroundAlpha(float bgAlpha ,Activity context) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		lp.alpha = bgAlpha; 
		context.getWindow().setAttributes(lp);
	}
}
