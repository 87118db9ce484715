/*
 * Binds MessageActivity's title, back button, view pager and tab strip views to its fields by id,
 * and clears them again on unbind. The one-argument constructor searches the window's decor view,
 * so the activity's content view must already be set. findRequiredViewAsType throws if a view is
 * missing or has another type.
 */
package com.qualelia.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelia.app.R;
import com.qualelia.widget.PagerSlidingTabStrip;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // The decor view holds the whole window, so every id below is looked up within the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'mTitle'", TextView.class);
    // The back id comes from com.dalrozo.vj.R rather than the app's R, so the view must carry
    // that package's id.
    target.mBack = Utils.findRequiredViewAsType(source, com.dalrozo.vj.R.id.back, "field 'mBack'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabs'", PagerSlidingTabStrip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mViewPager = null;
    target.tabs = null;
  }
}
