/*
 * Shows a centred popup listing per-channel prices and daily limits from one news item, then
 * closes it after a given time. show() dims the Activity and, on the first call only, inflates the
 * popup and adds one row for each channel group found in the item's channel string. setLongTime()
 * runs a once-per-second Timer that counts the time down on a background thread and, when it runs
 * out, posts a message to a Handler that dismisses the popup. Dismissal restores the window alpha
 * through SharePopWindow.PoponDismissListener.
 */
package com.qualelia.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualelia.app.R;
import com.qualelia.bean.NewsListBean;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("InflateParams")
public class ToastView {
    /**
     * Created once and reused, so rows are added only on the first show().
     */
    public PopupWindow toast;
    private Activity context;
    private View view;
    private Timer timer;
    /**
     * Remaining milliseconds, decremented by the timer thread.
     */
    private int time;
    private NewsListBean mNewsBean;

    public ToastView(Activity context, NewsListBean mNewsBean) {
        this.context = context;
        this.mNewsBean = mNewsBean;
    }

    public void show(int time) {
        backgroundAlpha(0.5f, context);
        // A later show() skips the build and only shows the popup again and restarts the
        // countdown.
        if (null == toast) {
            view = LayoutInflater.from(this.context).inflate(R.layout.toast_view, null);
            toast = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            toast.setBackgroundDrawable(new BitmapDrawable());
            toast.setOutsideTouchable(true);
            toast.setTouchable(true);
            toast.setFocusable(true);
            toast.update();
            view.setFocusableInTouchMode(true);
            toast.setOnDismissListener(new SharePopWindow.PoponDismissListener(context));
            Button btnClose = (Button) view.findViewById(R.id.btn_close);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.layout_content);
            // These are substring checks on the channel string, so "12" yields a single WeChat row
            // and "1,3" yields both WeChat and Weibo rows.
            if (mNewsBean.getChannel().contains("1") || mNewsBean.getChannel().contains("2")) {
                View item = LayoutInflater.from(context).inflate(R.layout.item_toast_view, null);
                ImageView iv_icon = (ImageView) item.findViewById(R.id.iv_icon);
                TextView toast_text = (TextView) item.findViewById(R.id.toast_text);
                TextView toast_price = (TextView) item.findViewById(R.id.toast_price);
                iv_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_weixin_little));
                // Empty price text is shown as 0.00.
                if (!TextUtils.isEmpty(mNewsBean.getAverage_price())) {
                    toast_price.setText("￥" + mNewsBean.getAverage_price() + "元");
                } else {
                    toast_price.setText("￥0.00元");
                }
                // 0 means unlimited and a positive value is a per-person daily count; a negative
                // value leaves the layout's text in place.
                if (mNewsBean.getWechat_limit_per_day() == 0) {
                    toast_text.setText("(不限次数)");
                } else if (mNewsBean.getWechat_limit_per_day() > 0) {
                    toast_text.setText("(每人" + mNewsBean.getWechat_limit_per_day() + "次/天)");
                }
                linearLayout.addView(item);
            }
            if (mNewsBean.getChannel().contains("3")) {
                View item = LayoutInflater.from(context).inflate(R.layout.item_toast_view, null);
                ImageView iv_icon = (ImageView) item.findViewById(R.id.iv_icon);
                TextView toast_text = (TextView) item.findViewById(R.id.toast_text);
                TextView toast_price = (TextView) item.findViewById(R.id.toast_price);
                iv_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_xinlang_little));
                if (!TextUtils.isEmpty(mNewsBean.getAverage_weibo_price())) {
                    toast_price.setText("￥" + mNewsBean.getAverage_weibo_price() + "元");
                } else {
                    toast_price.setText("￥0.00元");
                }

                if (mNewsBean.getWeibo_limit_per_day() == 0) {
                    toast_text.setText("(不限次数)");
                } else if (mNewsBean.getWeibo_limit_per_day() > 0) {
                    toast_text.setText("(每人" + mNewsBean.getWeibo_limit_per_day() + "次/天)");
                }
                linearLayout.addView(item);
            }
            if (mNewsBean.getChannel().contains("4") || mNewsBean.getChannel().contains("8")) {
                View item = LayoutInflater.from(context).inflate(R.layout.item_toast_view, null);
                ImageView iv_icon = (ImageView) item.findViewById(R.id.iv_icon);
                TextView toast_text = (TextView) item.findViewById(R.id.toast_text);
                TextView toast_price = (TextView) item.findViewById(R.id.toast_price);
                iv_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_qqspace_little));
                if (!TextUtils.isEmpty(mNewsBean.getAverage_qq_price())) {
                    toast_price.setText("￥" + mNewsBean.getAverage_qq_price() + "元");
                } else {
                    toast_price.setText("￥0.00元");
                }
                if (mNewsBean.getQq_limit_per_day() == 0) {
                    toast_text.setText("(不限次数)");
                } else if (mNewsBean.getQq_limit_per_day() > 0) {
                    toast_text.setText("(每人" + mNewsBean.getQq_limit_per_day() + "次/天)");
                }
                linearLayout.addView(item);
            }

            btnClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The timer keeps running after this; its later dismiss is skipped by the
                    // isShowing check.
                    toast.dismiss();
                }
            });
        }
        toast.showAtLocation((View) context.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.CENTER,
                0, 0);
        setLongTime(time);
    }

    /**
     * Created on the thread that constructs ToastView, so dismiss runs on that thread and not on
     * the Timer thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (context != null) {
                    if (toast.isShowing()) {
                        toast.dismiss();
                    }
                }
            }
        }
    };

    /**
     * Cancelling any earlier timer keeps two countdowns from racing on the time field.
     */
    public void setLongTime(int time) {
        this.time = time;
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // Ticks at 0ms and then every 1000ms. With time 3000 the ticks leave 2000, 1000 and 0, and
        // the tick at about 3000ms fires the dismiss; with 2500 the dismiss comes at about 2000ms,
        // and with 0 it comes at once.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (ToastView.this.time - 1000 >= 0) {
                    ToastView.this.time -= 1000;
                } else {
                    timer.cancel();
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                }
            }
        }, 0, 1000);
    }


    /**
     * 设置添加屏幕的背景透明度
     */
    public static void backgroundAlpha(float bgAlpha, Activity activity) {
        // Same window-alpha dim as SharePopWindow.backgroundAlpha; the shared dismiss listener
        // undoes it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = bgAlpha; // 0.0-1.0
        activity.getWindow().setAttributes(lp);
    }
}
