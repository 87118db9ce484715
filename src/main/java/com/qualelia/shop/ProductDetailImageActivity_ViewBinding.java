/*
 * Binds and unbinds the three views of ProductDetailImageActivity: back, the title and the
 * WebView. Each lookup uses Utils.findRequiredViewAsType, which throws on a missing id or the
 * wrong type. unbind() nulls the fields and refuses a second call.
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

public class ProductDetailImageActivity_ViewBinding implements Unbinder {
  private ProductDetailImageActivity target;

  @UiThread
  public ProductDetailImageActivity_ViewBinding(ProductDetailImageActivity target) {
    // Uses the window's decor view as the search root, so the lookup covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailImageActivity_ViewBinding(ProductDetailImageActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mNavTitle = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_title, "field 'mNavTitle'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailImageActivity target = this.target;
    // Throws on repeat calls, because target is nulled on the line below during the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mNavTitle = null;
    target.mWebView = null;
  }
}
