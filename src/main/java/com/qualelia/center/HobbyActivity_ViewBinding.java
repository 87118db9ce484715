/*
 * Fills HobbyActivity's back image, title, right button and list fields from a root view and nulls
 * them again on unbind.
 */
package com.qualelia.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrozo.vj.R;

/**
 * Binds HobbyActivity's views. The back id comes from com.dalrozo.vj R, the rest from the app's
 * R; a missing or mistyped view throws.
 */
public class HobbyActivity_ViewBinding implements Unbinder {
  private HobbyActivity target;

  @UiThread
  public HobbyActivity_ViewBinding(HobbyActivity target) {
    // With no root given, the window's decor view is searched, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HobbyActivity_ViewBinding(HobbyActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_title, "field 'mTitle'", TextView.class);
    target.mBtnRight = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_right, "field 'mBtnRight'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.list_hobby, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HobbyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw at the check above instead of
    // running again.
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mBtnRight = null;
    // Once these are nulled, the activity no longer holds its views through these fields.
    target.mListView = null;
  }
}
