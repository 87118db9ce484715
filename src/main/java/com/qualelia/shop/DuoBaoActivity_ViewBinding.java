/*
 * Fills DuoBaoActivity's annotated view fields with views found by id in its window, and sets them
 * back to null on unbind.
 */
package com.qualelia.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelia.widget.ScrollTextView;
import com.qualelia.widget.refresh.XListView;
import com.dalrozo.vj.R;

/**
 * Holds the target activity until unbind; a non-null target means the bindings are still live.
 */
public class DuoBaoActivity_ViewBinding implements Unbinder {
  private DuoBaoActivity target;

  @UiThread
  public DuoBaoActivity_ViewBinding(DuoBaoActivity target) {
    // Looks the views up in the decor view, the root of the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DuoBaoActivity_ViewBinding(DuoBaoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted field name goes into that error message.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mAboutDuoBao = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.about_duobao, "field 'mAboutDuoBao'", ImageView.class);
    target.mNavTitle = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_title, "field 'mNavTitle'", TextView.class);
    target.mNavRight = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_right, "field 'mNavRight'", TextView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.bao_header, "field 'mHeader'", ScrollTextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.list_duobao, "field 'mListView'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DuoBaoActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding no longer
    // points at the activity.
    this.target = null;

    target.mBack = null;
    target.mAboutDuoBao = null;
    target.mNavTitle = null;
    target.mNavRight = null;
    target.mHeader = null;
    target.mListView = null;
  }
}
