/*
 * Connects SignActivity's annotated view fields to views in its layout and clears them again.
 * Construction looks up each required view by id and type and assigns it to the activity. unbind
 * nulls the stored target and every field, and works only once.
 */
package com.qualelia.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.diandianzhuant.album.NoScrollGridView;
import com.dalrozo.vj.R;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    // With no explicit root, the window's decor view is searched, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(SignActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view has a different
    // type, naming the field in the message.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mNavTitle = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_title, "field 'mNavTitle'", TextView.class);
    target.mSignDay = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.signed_day, "field 'mSignDay'", TextView.class);
    target.mCurDate = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.cur_date, "field 'mCurDate'", TextView.class);
    target.mSignPolicy = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.sign_policy, "field 'mSignPolicy'", TextView.class);
    target.mBtnSign = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.btn_sign, "field 'mBtnSign'", Button.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.calendarView, "field 'mCalendarView'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    // A second call finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer holds the activity.
    this.target = null;

    target.mBack = null;
    target.mNavTitle = null;
    target.mSignDay = null;
    target.mCurDate = null;
    target.mSignPolicy = null;
    target.mBtnSign = null;
    target.mCalendarView = null;
  }
}
