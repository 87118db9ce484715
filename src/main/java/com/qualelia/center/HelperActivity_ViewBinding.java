/*
 * Binds HelperActivity's title text and back image from a root view and releases them on unbind.
 * The one-argument constructor searches the window's decor view, and a view that is missing or of
 * another type throws.
 */
package com.qualelia.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelia.app.R;

public class HelperActivity_ViewBinding implements Unbinder {
  private HelperActivity target;

  @UiThread
  public HelperActivity_ViewBinding(HelperActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelperActivity_ViewBinding(HelperActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'mTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, com.dalrozo.vj.R.id.back, "field 'mBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a repeat unbind hits the null check and throws IllegalStateException instead of
    // running again.
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
  }
}
