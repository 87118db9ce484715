/*
 * Binds PublishActivity's back button, submit button and four text fields to its views. The
 * one-argument constructor uses the activity's window decor view as the lookup root and hands it
 * to the two-argument constructor, which assigns each located view to its field. unbind nulls
 * every field and the stored target, so the activity stops pointing at its views. A second unbind
 * throws because target is already null.
 */
package com.qualelia.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrozo.vj.R;

public class PublishActivity_ViewBinding implements Unbinder {
  private PublishActivity target;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    // The decor view covers the whole window, so ids anywhere in the content view set by onCreate
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the layout lacks the id. Back uses the com.dalrozo.vj R
    // class; the rest use com.qualelia.app.R.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    target.mProxyUserName = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.proxy_username, "field 'mProxyUserName'", EditText.class);
    target.mProxyUserTel = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.proxy_user_tel, "field 'mProxyUserTel'", EditText.class);
    target.mProxyUserCompany = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.proxy_user_company, "field 'mProxyUserCompany'", EditText.class);
    // Binds the amount field that PublishActivity parses for its minimum check.
    target.mProxyUserMoney = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.proxy_money, "field 'mProxyUserMoney'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishActivity target = this.target;
    // target was nulled by an earlier unbind, so this guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity once it is unbound.
    target.mBack = null;
    target.mBtnSubmit = null;
    target.mProxyUserName = null;
    target.mProxyUserTel = null;
    target.mProxyUserCompany = null;
    target.mProxyUserMoney = null;
  }
}
