/*
 * Binds nine view fields of an OrderPayResultFragment to views found under a given root view, and
 * later clears them. The constructor fills each field with Utils.findRequiredViewAsType, which
 * throws when an id is absent or the view has another type. unbind() drops the stored fragment and
 * nulls every field it set. Only the constructor that takes an explicit source view exists here,
 * so the caller must pass in the fragment's inflated view.
 */
package com.qualelia.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrozo.vj.R;

public class OrderPayResultFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were set; it is non-null from construction until the first
   * unbind().
   */
  private OrderPayResultFragment target;

  @UiThread
  public OrderPayResultFragment_ViewBinding(OrderPayResultFragment target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mNavTitle = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_title, "field 'mNavTitle'", TextView.class);
    target.mBtnDuoBao = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.btn_duobao, "field 'mBtnDuoBao'", Button.class);
    target.mBtnCheckRecords = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.btn_check_records, "field 'mBtnCheckRecords'", Button.class);
    target.mProcuctName = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.product_name, "field 'mProcuctName'", TextView.class);
    target.mAttend_num = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.attend_num, "field 'mAttend_num'", TextView.class);
    target.mProcuctNum = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.issue_number, "field 'mProcuctNum'", TextView.class);
    target.mDuoBaoNum = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.product_number, "field 'mDuoBaoNum'", TextView.class);
    target.myAttendHint = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.my_attend_records_hint, "field 'myAttendHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayResultFragment target = this.target;
    // A second unbind() finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the state check above fails on any later call.
    this.target = null;

    target.mBack = null;
    target.mNavTitle = null;
    target.mBtnDuoBao = null;
    target.mBtnCheckRecords = null;
    target.mProcuctName = null;
    target.mAttend_num = null;
    target.mProcuctNum = null;
    target.mDuoBaoNum = null;
    target.myAttendHint = null;
  }
}
