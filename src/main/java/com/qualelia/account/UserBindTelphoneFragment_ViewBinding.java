/*
 * Fills the five input and button fields of a UserBindTelphoneFragment from a root view, and nulls
 * them in unbind(). Every id comes from com.qualelia.app.R. A missing view, or one of the wrong
 * type, makes the constructor throw.
 */
package com.qualelia.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelia.app.R;
import com.qualelia.widget.CountDownButton;

public class UserBindTelphoneFragment_ViewBinding implements Unbinder {
  private UserBindTelphoneFragment target;

  @UiThread
  public UserBindTelphoneFragment_ViewBinding(UserBindTelphoneFragment target, View source) {
    this.target = target;

    target.mEditTelphone = Utils.findRequiredViewAsType(source, R.id.user_telphone, "field 'mEditTelphone'", EditText.class);
    target.mEditPwd = Utils.findRequiredViewAsType(source, R.id.user_pwd, "field 'mEditPwd'", EditText.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.user_code, "field 'mEditCode'", EditText.class);
    // The send-code view must be a CountDownButton, because the fragment field has that type.
    target.mBtnSendCode = Utils.findRequiredViewAsType(source, R.id.btn_count_down, "field 'mBtnSendCode'", CountDownButton.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBindTelphoneFragment target = this.target;
    // Unbinding twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views, so the view tree is not
    // held past unbinding.
    target.mEditTelphone = null;
    target.mEditPwd = null;
    target.mEditCode = null;
    target.mBtnSendCode = null;
    target.mBtnConfirm = null;
  }
}
