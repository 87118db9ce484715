/*
 * Copies the views of the tip screen into the fields of a TipActivity, and later clears them
 * again. The one-argument constructor delegates to the two-argument one, which does all the
 * lookups. unbind() nulls every field that the constructor set. An instance binds one activity and
 * can be unbound exactly once.
 */
package com.qualelia.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrozo.vj.R;

public class TipActivity_ViewBinding implements Unbinder {
  private TipActivity target;

  @UiThread
  public TipActivity_ViewBinding(TipActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TipActivity_ViewBinding(TipActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field. Only back comes from com.dalrozo.vj.R; the other ids come from
    // com.qualelia.app.R.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mNavTitle = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_title, "field 'mNavTitle'", TextView.class);
    target.mLayoutTipSign = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.layout_tip_sign, "field 'mLayoutTipSign'", LinearLayout.class);
    target.mTipMission = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.tip_mission, "field 'mTipMission'", TextView.class);
    target.mLayoutTipInvite = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.layout_tip_invite, "field 'mLayoutTipInvite'", LinearLayout.class);
    target.mLayoutTipMission = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.layout_tip_mission, "field 'mLayoutTipMission'", LinearLayout.class);
    target.mLayoutTipActivity = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.layout_tip_activity, "field 'mLayoutTipActivity'", LinearLayout.class);
    target.mBtnCheckDetail = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.btn_check_tip, "field 'mBtnCheckDetail'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TipActivity target = this.target;
    // A second unbind() fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding stays marked as unbound even if a later
    // step throws.
    this.target = null;

    target.mBack = null;
    target.mNavTitle = null;
    target.mLayoutTipSign = null;
    target.mTipMission = null;
    target.mLayoutTipInvite = null;
    target.mLayoutTipMission = null;
    target.mLayoutTipActivity = null;
    target.mBtnCheckDetail = null;
  }
}
