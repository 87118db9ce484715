/*
 * Assigns MyDuoBaoActivity's navigation views, empty-state views and XListView to its fields and
 * clears them on unbind. Both constructors need the layout already set. Each lookup throws at bind
 * time if an id is missing or the view's class differs.
 */
package com.qualelia.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelia.widget.refresh.XListView;
import com.dalrozo.vj.R;

public class MyDuoBaoActivity_ViewBinding implements Unbinder {
  private MyDuoBaoActivity target;

  @UiThread
  public MyDuoBaoActivity_ViewBinding(MyDuoBaoActivity target) {
    // Searches the decor view, so setContentView must come first, as MyDuoBaoActivity.onCreate
    // does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDuoBaoActivity_ViewBinding(MyDuoBaoActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mNavTitle = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_title, "field 'mNavTitle'", TextView.class);
    target.mNavRight = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_right, "field 'mNavRight'", TextView.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.empty_text, "field 'mEmptyText'", TextView.class);
    // The view with id list_duobao must be an XListView in the layout, because the activity calls
    // that class's refresh and paging methods on it.
    target.mListView = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.list_duobao, "field 'mListView'", XListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.empty, "field 'mEmptyView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before the fields, so a repeated unbind throws IllegalStateException
    // instead of running again.
    MyDuoBaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity must not use any of these fields after this point.
    target.mBack = null;
    target.mNavTitle = null;
    target.mNavRight = null;
    target.mEmptyText = null;
    target.mListView = null;
    target.mEmptyView = null;
  }
}
