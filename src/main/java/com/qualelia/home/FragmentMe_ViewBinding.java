package com.qualelia.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelia.app.R;

public class FragmentMe_ViewBinding implements Unbinder {
  private FragmentMe target;

  /**
   * Must run on the UI thread, after the fragment's layout is inflated into source.
   */
  @UiThread
  public FragmentMe_ViewBinding(FragmentMe target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or has a different view
    // type. The quoted field name appears in that error message.
    target.mBtnSetting = Utils.findRequiredViewAsType(source, R.id.btn_setting, "field 'mBtnSetting'", ImageView.class);
    target.mBtnMsg = Utils.findRequiredViewAsType(source, R.id.btn_msg, "field 'mBtnMsg'", ImageView.class);
    target.mMsgNum = Utils.findRequiredViewAsType(source, R.id.msg_num, "field 'mMsgNum'", TextView.class);
    target.mUserHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'mUserHead'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mLoginBtn'", TextView.class);
    target.mRateBar = Utils.findRequiredViewAsType(source, R.id.me_rate_bar, "field 'mRateBar'", RatingBar.class);
    target.mRemainMoney = Utils.findRequiredViewAsType(source, R.id.me_wallet_remain, "field 'mRemainMoney'", TextView.class);
    target.mFansNum = Utils.findRequiredViewAsType(source, R.id.me_fans_num, "field 'mFansNum'", TextView.class);
    target.mLayoutMeInfo = Utils.findRequiredViewAsType(source, R.id.layout_me_info, "field 'mLayoutMeInfo'", LinearLayout.class);
    target.mLayoutMeTip = Utils.findRequiredViewAsType(source, R.id.layout_me_tip, "field 'mLayoutMeTip'", LinearLayout.class);
    target.mLayoutMeProxy = Utils.findRequiredViewAsType(source, R.id.layout_me_proxy, "field 'mLayoutMeProxy'", LinearLayout.class);
    target.mLayoutMePublish = Utils.findRequiredViewAsType(source, R.id.layout_me_publish, "field 'mLayoutMePublish'", LinearLayout.class);
    target.mLayoutMeFeedBack = Utils.findRequiredViewAsType(source, R.id.layout_me_feedback, "field 'mLayoutMeFeedBack'", LinearLayout.class);
    target.mLayoutMeQQ = Utils.findRequiredViewAsType(source, R.id.layout_me_qq, "field 'mLayoutMeQQ'", LinearLayout.class);
    target.mLayoutMeQQText = Utils.findRequiredViewAsType(source, R.id.layout_me_qq_text, "field 'mLayoutMeQQText'", LinearLayout.class);
    target.officialQQGroup = Utils.findRequiredViewAsType(source, R.id.offcial_qq_group, "field 'officialQQGroup'", TextView.class);
    target.offcial_qq_group_btn = Utils.findRequiredViewAsType(source, R.id.offcial_qq_group_btn, "field 'offcial_qq_group_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMe target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so this binder no longer holds the fragment.
    this.target = null;

    // Nulling every field lets the fragment release its views after unbinding. Any later access to
    // them throws NullPointerException.
    target.mBtnSetting = null;
    target.mBtnMsg = null;
    target.mMsgNum = null;
    target.mUserHead = null;
    target.mUserName = null;
    target.mLoginBtn = null;
    target.mRateBar = null;
    target.mRemainMoney = null;
    target.mFansNum = null;
    target.mLayoutMeInfo = null;
    target.mLayoutMeTip = null;
    target.mLayoutMeProxy = null;
    target.mLayoutMePublish = null;
    target.mLayoutMeFeedBack = null;
    target.mLayoutMeQQ = null;
    target.mLayoutMeQQText = null;
    target.officialQQGroup = null;
    target.offcial_qq_group_btn = null;
  }
}
