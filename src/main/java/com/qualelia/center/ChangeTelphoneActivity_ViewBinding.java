/*
 * Connects ChangeTelphoneActivity's seven view fields to views in its layout and later clears
 * them. Each lookup fails if the id is absent or the view has another type. unbind clears target
 * before anything else, so a second call throws IllegalStateException instead of running again.
 */
package com.qualelia.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelia.app.R;
import com.qualelia.widget.CountDownButton;

public class ChangeTelphoneActivity_ViewBinding implements Unbinder {
  private ChangeTelphoneActivity target;

  @UiThread
  public ChangeTelphoneActivity_ViewBinding(ChangeTelphoneActivity target) {
    // The one-argument constructor searches the activity's decor view, so it only works after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeTelphoneActivity_ViewBinding(ChangeTelphoneActivity target, View source) {
    this.target = target;

    target.mEditTelphone = Utils.findRequiredViewAsType(source, R.id.user_telphone, "field 'mEditTelphone'", TextView.class);
    // The back view is resolved through com.dalrozo.vj.R, matching the activity's @BindView id.
    // The other views use com.qualelia.app.R.
    target.mBack = Utils.findRequiredViewAsType(source, com.dalrozo.vj.R.id.back, "field 'mBack'", ImageView.class);
    target.mEditNewTelphone = Utils.findRequiredViewAsType(source, R.id.user_new_telphone, "field 'mEditNewTelphone'", EditText.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.user_code, "field 'mEditCode'", EditText.class);
    target.mNavTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'mNavTitle'", TextView.class);
    target.mBtnSendCode = Utils.findRequiredViewAsType(source, R.id.btn_count_down, "field 'mBtnSendCode'", CountDownButton.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeTelphoneActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here.
    target.mEditTelphone = null;
    target.mBack = null;
    target.mEditNewTelphone = null;
    target.mEditCode = null;
    target.mNavTitle = null;
    target.mBtnSendCode = null;
    target.mBtnConfirm = null;
  }
}
