/*
 * Binds ProfitDetailReadingActivity's back button, view pager and tab strip to its fields, and
 * clears them on unbind. Each lookup throws if its id is absent or has another view type.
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

public class ProfitDetailReadingActivity_ViewBinding implements Unbinder {
  private ProfitDetailReadingActivity target;

  @UiThread
  public ProfitDetailReadingActivity_ViewBinding(ProfitDetailReadingActivity target) {
    // The content view must already be set, since the lookups run against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfitDetailReadingActivity_ViewBinding(ProfitDetailReadingActivity target, View source) {
    this.target = target;

    // R here is com.dalrozo.vj.R, so back uses that package's id. The viewPager and tab lookups
    // name the app's R explicitly.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.tab, "field 'tabs'", PagerSlidingTabStrip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitDetailReadingActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mViewPager = null;
    target.tabs = null;
  }
}
