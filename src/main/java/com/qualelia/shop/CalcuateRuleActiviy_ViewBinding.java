/*
 * Puts the back button, title and WebView of CalcuateRuleActiviy into its fields, and nulls them
 * on unbind. The one-argument constructor searches from the window's decor view, and any missing
 * id or wrong view class makes a lookup throw.
 */
package com.qualelia.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrozo.vj.R;

public class CalcuateRuleActiviy_ViewBinding implements Unbinder {
  private CalcuateRuleActiviy target;

  @UiThread
  public CalcuateRuleActiviy_ViewBinding(CalcuateRuleActiviy target) {
    // Hands off with the decor view as root, so lookups reach the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalcuateRuleActiviy_ViewBinding(CalcuateRuleActiviy target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mNavTitle = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_title, "field 'mNavTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalcuateRuleActiviy target = this.target;
    // Fails on a second call, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity no longer references its views.
    target.mBack = null;
    target.mNavTitle = null;
    target.mWebView = null;
  }
}
