/*
 * Binds the navigation views of NewsDetailActivity into its mRightBtn and mBack fields and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, so the
 * activity's content must be set first. A missing view or a view of another type makes binding
 * fail, and a second unbind throws IllegalStateException.
 */
package com.qualelia.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelia.app.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
    this.target = target;

    target.mRightBtn = Utils.findRequiredViewAsType(source, R.id.nav_right, "field 'mRightBtn'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, com.dalrozo.vj.R.id.back, "field 'mBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightBtn = null;
    target.mBack = null;
  }
}
