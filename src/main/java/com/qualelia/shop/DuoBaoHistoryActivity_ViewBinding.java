/*
 * Fills DuoBaoHistoryActivity's five annotated view fields with views found by id in its window,
 * and sets them back to null on unbind.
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

public class DuoBaoHistoryActivity_ViewBinding implements Unbinder {
  private DuoBaoHistoryActivity target;

  @UiThread
  public DuoBaoHistoryActivity_ViewBinding(DuoBaoHistoryActivity target) {
    // Uses the decor view so that ids anywhere in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DuoBaoHistoryActivity_ViewBinding(DuoBaoHistoryActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and names the field in
    // the message.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mNavTitle = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_title, "field 'mNavTitle'", TextView.class);
    target.mNavRight = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_right, "field 'mNavRight'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.list_duobao, "field 'mListView'", XListView.class);
    // The layout must hold this id as a RelativeLayout, since initView hands it to the list as its
    // empty view.
    target.mEmptyView = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.empty, "field 'mEmptyView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DuoBaoHistoryActivity target = this.target;
    // Guards against unbinding twice by throwing once the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mNavTitle = null;
    target.mNavRight = null;
    target.mListView = null;
    target.mEmptyView = null;
  }
}
