/*
 * Binds InviteActivity's seven annotated view fields to the views in the window's decor view.
 * unbind later clears them again. The field names in the error strings identify which view is
 * missing when a lookup fails.
 */
package com.qualelia.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrozo.vj.R;

/**
 * Holds the activity only between construction and unbind.
 */
public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target) {
    // Uses the activity's decor view as the search root, so the layout must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or the view has the
    // wrong type.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mNavTitle = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_title, "field 'mNavTitle'", TextView.class);
    target.mBtnSendLink = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.btn_send_link, "field 'mBtnSendLink'", Button.class);
    target.mBtnSendMail = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.btn_send_mail, "field 'mBtnSendMail'", Button.class);
    target.mUserHead = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.user_head, "field 'mUserHead'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.user_name, "field 'mUserName'", TextView.class);
    target.mUserCode = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.user_invite_code, "field 'mUserCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteActivity target = this.target;
    // A second unbind call throws, because target was cleared to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the view fields so the activity no longer holds references to its views after
    // unbinding.
    target.mBack = null;
    target.mNavTitle = null;
    target.mBtnSendLink = null;
    target.mBtnSendMail = null;
    target.mUserHead = null;
    target.mUserName = null;
    target.mUserCode = null;
  }
}
