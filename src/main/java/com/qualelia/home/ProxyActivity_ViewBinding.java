/*
 * Binds ProxyActivity's back button, submit button and four text fields. The one-argument
 * constructor passes the activity's window decor view as the source, and the two-argument
 * constructor looks up each id in that source and assigns the result to the matching field. unbind
 * nulls every field and the stored target, so the activity no longer points at the views, and
 * calling it a second time throws. The back id is resolved through com.dalrozo.vj.R and the others
 * through com.qualelia.app.R.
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

public class ProxyActivity_ViewBinding implements Unbinder {
  private ProxyActivity target;

  @UiThread
  public ProxyActivity_ViewBinding(ProxyActivity target) {
    // Using the decor view means any id in the activity's content view can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProxyActivity_ViewBinding(ProxyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    target.mProxyUserName = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.proxy_username, "field 'mProxyUserName'", EditText.class);
    target.mProxyUserTel = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.proxy_user_tel, "field 'mProxyUserTel'", EditText.class);
    target.mProxyUserCompany = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.proxy_user_company, "field 'mProxyUserCompany'", EditText.class);
    target.mProxyUserCity = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.proxy_city, "field 'mProxyUserCity'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProxyActivity target = this.target;
    // The first unbind nulls target, so a repeated call fails here instead of silently running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views from the activity after unbinding.
    target.mBack = null;
    target.mBtnSubmit = null;
    target.mProxyUserName = null;
    target.mProxyUserTel = null;
    target.mProxyUserCompany = null;
    target.mProxyUserCity = null;
  }
}
