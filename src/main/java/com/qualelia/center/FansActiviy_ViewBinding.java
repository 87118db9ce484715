/*
 * Looks up FansActiviy's seven views under a root view, stores them in the activity's fields, and
 * clears them again on unbind. Each lookup goes through Utils.findRequiredViewAsType, so a missing
 * id or a view of another type throws during construction and leaves the later fields unset.
 */
package com.qualelia.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelia.app.R;
import com.qualelia.widget.refresh.XListView;

public class FansActiviy_ViewBinding implements Unbinder {
  private FansActiviy target;

  @UiThread
  public FansActiviy_ViewBinding(FansActiviy target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FansActiviy_ViewBinding(FansActiviy target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_fans, "field 'mListView'", XListView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'mTitle'", TextView.class);
    target.mRightBtn = Utils.findRequiredViewAsType(source, R.id.nav_right, "field 'mRightBtn'", TextView.class);
    // The back button's id comes from the com.dalrozo.vj R class, not the app's.
    target.mBack = Utils.findRequiredViewAsType(source, com.dalrozo.vj.R.id.back, "field 'mBack'", ImageView.class);
    target.mFansProfit = Utils.findRequiredViewAsType(source, R.id.my_fans_profit, "field 'mFansProfit'", TextView.class);
    target.mFansNumber = Utils.findRequiredViewAsType(source, R.id.my_fans_num, "field 'mFansNumber'", TextView.class);
    target.mStartLevel = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'mStartLevel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansActiviy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind throw at the check above. The field
    // resets then drop the activity's references to its views.
    this.target = null;

    target.mListView = null;
    target.mTitle = null;
    target.mRightBtn = null;
    target.mBack = null;
    target.mFansProfit = null;
    target.mFansNumber = null;
    target.mStartLevel = null;
  }
}
