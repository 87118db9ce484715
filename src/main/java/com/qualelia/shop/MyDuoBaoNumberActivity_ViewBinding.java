/*
 * Assigns MyDuoBaoNumberActivity's back button, title and WebView to its fields and clears them on
 * unbind. The one-argument constructor searches the decor view. Each lookup fails at bind time
 * when a view is missing or of another class.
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

public class MyDuoBaoNumberActivity_ViewBinding implements Unbinder {
  private MyDuoBaoNumberActivity target;

  @UiThread
  public MyDuoBaoNumberActivity_ViewBinding(MyDuoBaoNumberActivity target) {
    // The activity's content view must be set before this runs, or the lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDuoBaoNumberActivity_ViewBinding(MyDuoBaoNumberActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mNavTitle = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_title, "field 'mNavTitle'", TextView.class);
    // This id is webView in com.qualelia.app.R, not the webview id used by
    // MissionDetailActivity.
    target.mWebView = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulls target first, so a second call throws instead of clearing again.
    MyDuoBaoNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity must not use mBack, mNavTitle or mWebView.
    target.mBack = null;
    target.mNavTitle = null;
    target.mWebView = null;
  }
}
