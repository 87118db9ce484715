/*
 * ButterKnife binding for OfwowActivity. The constructor finds the back button, title and WebView
 * by id under a root view and writes them into the activity's fields, and unbind clears those
 * fields.
 */
package com.qualelia.cooperate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrozo.vj.R;

public class OfwowActivity_ViewBinding implements Unbinder {
  private OfwowActivity target;

  @UiThread
  public OfwowActivity_ViewBinding(OfwowActivity target) {
    // Uses the window's decor view as the root, so the views are found only after setContentView
    // has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfwowActivity_ViewBinding(OfwowActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or has another type, and names the field
    // in the message.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mNavTitle = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_title, "field 'mNavTitle'", TextView.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfwowActivity target = this.target;
    // A second unbind throws, because the first one nulls target on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mNavTitle = null;
    target.mWebview = null;
  }
}
