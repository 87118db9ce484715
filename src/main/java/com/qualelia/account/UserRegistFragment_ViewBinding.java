/*
 * Binds the registration screen's eight views into a UserRegistFragment's fields and clears them
 * again on unbind. The constructor runs on the UI thread with the layout already inflated. Every
 * lookup is required, so a layout that lacks any id, or holds a view of another type, throws when
 * the binding is built.
 */
package com.qualelia.account;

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

public class UserRegistFragment_ViewBinding implements Unbinder {
  private UserRegistFragment target;

  @UiThread
  public UserRegistFragment_ViewBinding(UserRegistFragment target, View source) {
    this.target = target;

    target.mEditTelphone = Utils.findRequiredViewAsType(source, R.id.user_telphone, "field 'mEditTelphone'", EditText.class);
    // Only back comes from com.dalrozo.vj.R; every other id comes from R, which here is
    // com.qualelia.app.R.
    target.mBack = Utils.findRequiredViewAsType(source, com.dalrozo.vj.R.id.back, "field 'mBack'", ImageView.class);
    target.mEditPwd = Utils.findRequiredViewAsType(source, R.id.user_pwd, "field 'mEditPwd'", EditText.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.user_code, "field 'mEditCode'", EditText.class);
    target.mEditInviteCode = Utils.findRequiredViewAsType(source, R.id.user_invite_code, "field 'mEditInviteCode'", EditText.class);
    target.mNavTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'mNavTitle'", TextView.class);
    // This view must be a CountDownButton in the layout, because startCountDown calls it through
    // this field.
    target.mBtnSendCode = Utils.findRequiredViewAsType(source, R.id.btn_count_down, "field 'mBtnSendCode'", CountDownButton.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRegistFragment target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTelphone = null;
    target.mBack = null;
    target.mEditPwd = null;
    target.mEditCode = null;
    target.mEditInviteCode = null;
    target.mNavTitle = null;
    target.mBtnSendCode = null;
    target.mBtnConfirm = null;
  }
}
