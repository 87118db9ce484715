/*
 * ButterKnife binding for LoginFragment. The constructor finds the ten bound views in the inflated
 * layout and assigns them to the fragment's fields, and unbind sets them back to null. Each
 * construction should be matched by one unbind.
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

import com.dalrozo.vj.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType raises an error naming the quoted field when the id is missing or the
    // view has another type. back comes from the same R class as its @BindView declaration.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_title, "field 'mTitle'", TextView.class);
    target.mEditTelphone = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.user_telphone, "field 'mEditTelphone'", EditText.class);
    target.mEditPwd = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.user_pwd, "field 'mEditPwd'", EditText.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.btn_login, "field 'mBtnLogin'", Button.class);
    target.mBtnRegist = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.btn_regist, "field 'mBtnRegist'", TextView.class);
    target.mBtnForget = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.btn_forget_pwd, "field 'mBtnForget'", TextView.class);
    target.mLoginQQ = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.iv_oauth_qq, "field 'mLoginQQ'", ImageView.class);
    target.mLoginWeibo = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.iv_oauth_weibo, "field 'mLoginWeibo'", ImageView.class);
    target.mLoginWeixin = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.iv_oauth_weixin, "field 'mLoginWeixin'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed views.
    target.mBack = null;
    target.mTitle = null;
    target.mEditTelphone = null;
    target.mEditPwd = null;
    target.mBtnLogin = null;
    target.mBtnRegist = null;
    target.mBtnForget = null;
    target.mLoginQQ = null;
    target.mLoginWeibo = null;
    target.mLoginWeixin = null;
  }
}
