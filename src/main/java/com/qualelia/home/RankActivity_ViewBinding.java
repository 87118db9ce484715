/*
 * Binds RankActivity's back button, title text, tab strip and ViewPager. The one-argument
 * constructor looks them up under the window's decor view, and each lookup throws if the id is
 * missing or the view has the wrong type. unbind nulls all four fields and the stored target, and
 * a second call throws.
 */
package com.qualelia.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelia.widget.PagerSlidingTabStrip;
import com.dalrozo.vj.R;

public class RankActivity_ViewBinding implements Unbinder {
  private RankActivity target;

  @UiThread
  public RankActivity_ViewBinding(RankActivity target) {
    // Delegates with the decor view as root, so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankActivity_ViewBinding(RankActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_title, "field 'mTitle'", TextView.class);
    // The tab strip is looked up as the project's own PagerSlidingTabStrip class, so a view of
    // another type at this id makes the lookup throw.
    target.mTabs = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.tab, "field 'mTabs'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankActivity target = this.target;
    // The first unbind nulls target, so any repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mTabs = null;
    target.mViewPager = null;
  }
}
