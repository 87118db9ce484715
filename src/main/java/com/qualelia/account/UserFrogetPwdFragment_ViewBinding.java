/*
 * Copies eight views of the forgot-password screen into a UserFrogetPwdFragment and nulls them in
 * unbind(). ButterKnife.bind in the fragment's inflaterView creates it with the inflated view as
 * source. mBack's id comes from com.dalrozo.vj.R and the rest from com.qualelia.app.R, matching
 * the fragment's @BindView ids.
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

import com.qualelia.widget.CountDownButton;
import com.dalrozo.vj.R;

public class UserFrogetPwdFragment_ViewBinding implements Unbinder {
  private UserFrogetPwdFragment target;

  @UiThread
  public UserFrogetPwdFragment_ViewBinding(UserFrogetPwdFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is absent or has a different type, and the error names the
    // field.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mEditTelphone = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.user_telphone, "field 'mEditTelphone'", EditText.class);
    target.mEditPwd = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.user_pwd, "field 'mEditPwd'", EditText.class);
    target.mEditPwdConfirm = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.user_pwd_confirm, "field 'mEditPwdConfirm'", EditText.class);
    target.mTitle = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_title, "field 'mTitle'", TextView.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.user_code, "field 'mEditCode'", EditText.class);
    target.mBtnSendCode = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.btn_count_down, "field 'mBtnSendCode'", CountDownButton.class);
    // btn_login is bound as mBtnConfirm, which the fragment's onClick uses to submit the reset.
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.btn_login, "field 'mBtnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFrogetPwdFragment target = this.target;
    // Unbinding twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, any fragment callback that touches these fields would hit null.
    target.mBack = null;
    target.mEditTelphone = null;
    target.mEditPwd = null;
    target.mEditPwdConfirm = null;
    target.mTitle = null;
    target.mEditCode = null;
    target.mBtnSendCode = null;
    target.mBtnConfirm = null;
  }
}
