/*
 * Binds the five annotated views of TakeCashActivity to its fields in the ButterKnife style, and
 * clears them again in unbind. The one-argument constructor searches the activity window's decor
 * view; the other searches any given root view.
 */
package com.qualelia.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelia.app.R;

public class TakeCashActivity_ViewBinding implements Unbinder {
  private TakeCashActivity target;

  @UiThread
  public TakeCashActivity_ViewBinding(TakeCashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeCashActivity_ViewBinding(TakeCashActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.mNavTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'mNavTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, com.dalrozo.vj.R.id.back, "field 'mBack'", ImageView.class);
    target.mRadioDuobao = Utils.findRequiredViewAsType(source, R.id.rb_duobao, "field 'mRadioDuobao'", RadioButton.class);
    target.mRadioCharge = Utils.findRequiredViewAsType(source, R.id.rb_charge, "field 'mRadioCharge'", RadioButton.class);
    target.mRadioALipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'mRadioALipay'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeCashActivity target = this.target;
    // target is cleared on the first unbind, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavTitle = null;
    target.mBack = null;
    target.mRadioDuobao = null;
    target.mRadioCharge = null;
    target.mRadioALipay = null;
  }
}
