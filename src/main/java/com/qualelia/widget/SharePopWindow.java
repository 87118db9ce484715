/*
 * Builds and shows a centred share popup over an Activity and reports which share option the user
 * tapped. show() dims the Activity window, inflates a fresh PopupWindow, fills and numbers the
 * instruction texts from its arguments, and wires all three buttons to one click handler. That
 * handler forwards a fixed code plus the name passed to show() to the registered
 * OnShareItemClickListener, then dismisses the popup. Dismissal runs PoponDismissListener, which
 * sets the window alpha back to 1, so each dim from show() is undone when the popup closes.
 */
package com.qualelia.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualelia.app.R;
import com.qualelia.util.ScreenUtils;
import com.qualelia.util.StringUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享弹窗
 */
public class SharePopWindow {
    /**
     * Rebuilt on each show() call; the click handler dismisses whichever popup is current.
     */
    private PopupWindow sharePopupWindow = null;
    private View showPupView = null;
    private Activity activity = null;
    /**
     * Set by show() and handed back unchanged in every onShareClick callback.
     */
    private String shareName;
    private TextView tv_normal_share_text;
    private TextView tv_brower_share_text;
    private TextView tv_copy_url_text;
    private TextView tv_brower_share;
    private TextView tv_normal_share;
    private TextView tv_copy_url;
    /**
     * May stay null, in which case clicks still dismiss the popup but report nothing.
     */
    OnShareItemClickListener listener;

    public void setOnShareItemClickListener(OnShareItemClickListener listener) {
        this.listener = listener;
    }

    public SharePopWindow(Activity activity) {
        this.activity = activity;
    }

    /**
     * flag == 1 shows the helper-share option and board == 1 shows the browser-share option; any
     * other value hides that option's text and button. extra is not read here. Copy-link is always
     * item 1, browser share is item 2, and helper share becomes item 3 or item 2 depending on
     * board.
     */
    public void show(int flag, int board, String name, String extra) {
        shareName = name;
        // Dims first; PoponDismissListener restores the alpha when this popup closes.
        backgroundAlpha(0.5f, activity);
        sharePopupWindow = null;
        // Leaves a 30dp margin on each side; for example, a 1080px-wide screen where 60dp is 180px
        // gives a 900px window.
        int windowWidth = ScreenUtils.getScreenWidth(activity) - ScreenUtils.dp2px(activity, 60);
        showPupView = LayoutInflater.from(activity).inflate(R.layout.app_pop_share,
                null);
        sharePopupWindow = new PopupWindow(showPupView, windowWidth,
                LayoutParams.WRAP_CONTENT);
        // A non-null background lets the outside-touchable and focusable settings dismiss the
        // popup on a touch outside it or on Back.
        sharePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        sharePopupWindow.setOutsideTouchable(true);
        sharePopupWindow.setTouchable(true);
        sharePopupWindow.setFocusable(true);
        sharePopupWindow.update();
        showPupView.setFocusableInTouchMode(true);
        sharePopupWindow.setOnDismissListener(new PoponDismissListener(activity));

        tv_brower_share_text = (TextView) showPupView.findViewById(R.id.tv_brower_share_text);
        tv_normal_share_text = (TextView) showPupView.findViewById(R.id.tv_normal_share_text);
        tv_copy_url_text = (TextView) showPupView.findViewById(R.id.tv_copy_url_text);
        tv_brower_share = (TextView) showPupView.findViewById(R.id.tv_brower_share);
        tv_normal_share = (TextView) showPupView.findViewById(R.id.tv_normal_share);
        tv_copy_url = (TextView) showPupView.findViewById(R.id.tv_copy_url);
        // When name matches neither WeChat value, the text from the layout is kept, and the span
        // below still needs at least 9 characters.
        if (TextUtils.equals(name, SHARE_MEDIA.WEIXIN.name())) {
            tv_copy_url_text.setText(StringUtils.ToDBC("1.复制链接分享:打开微信，用户可直接将发布信息粘贴到微信聊天对话框进行发布。"));
        } else if (TextUtils.equals(name, SHARE_MEDIA.WEIXIN_CIRCLE.name())) {
            tv_copy_url_text.setText(StringUtils.ToDBC("1.复制链接分享:打开微信，系统会直接将发布信息粘贴到朋友圈发布界面，用户点击发送即可。"));
        }
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(tv_copy_url_text.getText()
                .toString());
        // Styles the first 9 characters, the "1." label up to the colon; setSpan throws if the
        // text is shorter than the range.
        spanBuilder.setSpan(new TextAppearanceSpan(activity, R.style.share_style), 0, 9,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_copy_url_text.setText(spanBuilder);
        tv_copy_url.setTextColor(activity.getResources().getColor(R.color.white));
        tv_copy_url.setBackgroundResource(R.drawable.btn_share_brower_selector);
        if (board == 1) {
            tv_brower_share_text
                    .setText(StringUtils
                            .ToDBC("2.用QQ浏览器分享：如果手机有QQ浏览器，分享时将自动启用；如果手机无QQ浏览器，将先带您下载QQ浏览器，然后用QQ浏览器进行分享。"));
            spanBuilder = new SpannableStringBuilder(tv_brower_share_text
                    .getText().toString());
            // 11 characters covers the "2." label through the colon of the browser text.
            spanBuilder.setSpan(new TextAppearanceSpan(activity, R.style.share_style), 0, 11,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_brower_share_text.setText(spanBuilder);
            tv_brower_share.setTextColor(activity.getResources().getColor(R.color.white));
            tv_brower_share
                    .setBackgroundResource(R.drawable.btn_share_brower_selector);
        } else {
            tv_brower_share_text.setVisibility(View.GONE);
            tv_brower_share.setVisibility(View.GONE);
        }
        if (flag == 1) {
            if (board == 1) {
                tv_normal_share_text.setText("小助手分享:可能要经常更新小助手才能顺利进行转发。");
                // The numbering prefix is joined to the layout's text before the span is set, so
                // the 8-character style range covers the "3." or "2." label up to its colon.
                spanBuilder = new SpannableStringBuilder(StringUtils.ToDBC("3."
                        + tv_normal_share_text.getText().toString()));
                spanBuilder.setSpan(new TextAppearanceSpan(activity, R.style.share_style), 0, 8,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_normal_share_text.setText(spanBuilder);
            } else {
                spanBuilder = new SpannableStringBuilder(StringUtils.ToDBC("2."
                        + tv_normal_share_text.getText().toString()));
                spanBuilder.setSpan(new TextAppearanceSpan(activity, R.style.share_style), 0, 8,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_normal_share_text.setText(spanBuilder);
                tv_normal_share.setBackgroundResource(R.drawable.btn_share_brower_selector);
            }
        } else {
            tv_normal_share_text.setVisibility(View.GONE);
            tv_normal_share.setVisibility(View.GONE);
        }
        // One shared handler class tells the buttons apart by view id.
        tv_brower_share.setOnClickListener(new SharePopOnClickListener());
        tv_normal_share.setOnClickListener(new SharePopOnClickListener());
        tv_copy_url.setOnClickListener(new SharePopOnClickListener());
        // Anchored to the content view so it sits centred over the Activity, not relative to any
        // clicked view.
        sharePopupWindow.showAtLocation(
                (View) activity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.CENTER,
                0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public static void backgroundAlpha(float bgAlpha, Activity activity) {
        // Changes the whole Activity window's alpha rather than a scrim, so 1f must be set again
        // to undo it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = bgAlpha; // 0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Static so other popups, such as ToastView, can reuse the same alpha restore.
     */
    public static class PoponDismissListener implements PopupWindow.OnDismissListener {
        Activity activity;

        public PoponDismissListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onDismiss() {
            backgroundAlpha(1f, activity);
        }

    }

    private class SharePopOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // Codes match the interface doc: 1 browser, 2 helper, 3 copy link; other ids send
                // nothing.
                switch (view.getId()) {
                    case R.id.tv_brower_share:
                        listener.onShareClick(1, shareName);
                        break;
                    case R.id.tv_normal_share:
                        listener.onShareClick(2, shareName);
                        break;
                    case R.id.tv_copy_url:
                        listener.onShareClick(3, shareName);
                        break;
                }
            }

            // Runs whether or not a listener is set, so every button also closes the popup.
            if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
                sharePopupWindow.dismiss();
            }
        }
    }

    public interface OnShareItemClickListener {
        /**
         * @param flag 1 QQ浏览器分享 2 小助手分享 3 复制链接分享
         */
        public void onShareClick(int flag, String shareName);
    }

}
