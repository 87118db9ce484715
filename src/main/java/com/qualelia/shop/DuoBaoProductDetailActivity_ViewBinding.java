/*
 * Assigns the views of DuoBaoProductDetailActivity to its fields and clears them again. The
 * one-argument constructor searches the activity's decor view; the other accepts any root view.
 * Either way, the layout must already be inflated. unbind nulls each bound field and can succeed
 * only once per binding.
 */
package com.qualelia.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrozo.vj.R;

public class DuoBaoProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private DuoBaoProductDetailActivity target;

  @UiThread
  public DuoBaoProductDetailActivity_ViewBinding(DuoBaoProductDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DuoBaoProductDetailActivity_ViewBinding(DuoBaoProductDetailActivity target, View source) {
    this.target = target;

    // The back id comes from com.dalrozo.vj.R while the others come from
    // com.qualelia.app.R. onClick matches back against the same class.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    // Each lookup throws IllegalStateException, naming the field from the quoted text, if the id
    // is missing from the layout or the view is not of the given class. A layout change therefore
    // fails at bind time, not later as a null field.
    target.mNavTitle = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_title, "field 'mNavTitle'", TextView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.product_title, "field 'mProductName'", TextView.class);
    target.mProductNum = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.product_number, "field 'mProductNum'", TextView.class);
    target.mProductAttendedNumber = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.product_attended_number, "field 'mProductAttendedNumber'", TextView.class);
    target.mProductRemainNumber = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.product_remain_number, "field 'mProductRemainNumber'", TextView.class);
    target.mBaoImage = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.bao_image, "field 'mBaoImage'", ImageView.class);
    target.mCalculateRule = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.layout_calcuate_rule, "field 'mCalculateRule'", LinearLayout.class);
    target.mDuoBaoHistory = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.layout_duobao_history, "field 'mDuoBaoHistory'", LinearLayout.class);
    target.mPictureDetail = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.layout_picture_detail, "field 'mPictureDetail'", LinearLayout.class);
    target.mCurrentAttend = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.layout_current_attend, "field 'mCurrentAttend'", LinearLayout.class);
    target.mBtnAttend = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.btn_attend, "field 'mBtnAttend'", Button.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.bao_progress, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target and nulls the member before clearing the fields, so a second call hits the
    // null check and throws rather than clearing twice.
    DuoBaoProductDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the view references; the activity must not use these fields after unbind.
    target.mBack = null;
    target.mNavTitle = null;
    target.mProductName = null;
    target.mProductNum = null;
    target.mProductAttendedNumber = null;
    target.mProductRemainNumber = null;
    target.mBaoImage = null;
    target.mCalculateRule = null;
    target.mDuoBaoHistory = null;
    target.mPictureDetail = null;
    target.mCurrentAttend = null;
    target.mBtnAttend = null;
    target.mProgress = null;
  }
}
