/*
 * ButterKnife binding that fills FragmentProfit's list and empty-view fields from the
 * fragment_profit view and nulls them on unbind.
 */
package com.qualelia.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelia.app.R;

public class FragmentProfit_ViewBinding implements Unbinder {
  private FragmentProfit target;

  @UiThread
  public FragmentProfit_ViewBinding(FragmentProfit target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_profit, "field 'mListView'", ListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling this twice throws IllegalStateException, because target is cleared on the first
    // call.
    FragmentProfit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mEmptyView = null;
  }
}
