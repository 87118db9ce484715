/*
 * Copies three views of a ProfitDetailSysActivity into its fields and clears them again on unbind.
 * Each lookup throws when its id is missing from the source view or the view has another type, and
 * the error names the field. unbind works once: it nulls the stored target first, so a second call
 * throws.
 */
package com.qualelia.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelia.widget.PagerSlidingTabStrip;
import com.dalrozo.vj.R;

public class ProfitDetailSysActivity_ViewBinding implements Unbinder {
  private ProfitDetailSysActivity target;

  @UiThread
  public ProfitDetailSysActivity_ViewBinding(ProfitDetailSysActivity target) {
    // With no source given, the lookups search the activity's window decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfitDetailSysActivity_ViewBinding(ProfitDetailSysActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.tab, "field 'tabs'", PagerSlidingTabStrip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitDetailSysActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mViewPager = null;
    target.tabs = null;
  }
}
