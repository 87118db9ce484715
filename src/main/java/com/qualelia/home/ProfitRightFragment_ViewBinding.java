/*
 * Connects ProfitRightFragment to its views: the constructor looks up the list and the empty view
 * inside the given source view and stores them in the fragment's fields. unbind clears both fields
 * and drops the target.
 */
package com.qualelia.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelia.app.R;

public class ProfitRightFragment_ViewBinding implements Unbinder {
  private ProfitRightFragment target;

  @UiThread
  public ProfitRightFragment_ViewBinding(ProfitRightFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_profit, "field 'mListView'", ListView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.layout_empty, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitRightFragment target = this.target;
    // target is nulled by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mEmptyView = null;
  }
}
