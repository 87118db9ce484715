/*
 * Fills DuoBaoFragment's bound view fields from its inflated layout and clears them again. The
 * constructor looks up each id and casts it to the field's type; ButterKnife fails with the quoted
 * field name when a view is missing or of another type. unbind nulls every field and may run only
 * once.
 */
package com.qualelia.home;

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

public class DuoBaoFragment_ViewBinding implements Unbinder {
  private DuoBaoFragment target;

  @UiThread
  public DuoBaoFragment_ViewBinding(DuoBaoFragment target, View source) {
    this.target = target;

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
    DuoBaoFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mAboutDuoBao = null;
    target.mNavTitle = null;
    target.mNavRight = null;
    target.mHeader = null;
    target.mListView = null;
  }
}
