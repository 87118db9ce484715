/*
 * Assigns the profit list and its empty view from the given root to ProfitLeftFragment, failing
 * when an id is missing or the list is not a ListView. unbind nulls both fields, and a second call
 * throws IllegalStateException.
 */
package com.qualelia.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelia.app.R;

public class ProfitLeftFragment_ViewBinding implements Unbinder {
  private ProfitLeftFragment target;

  @UiThread
  public ProfitLeftFragment_ViewBinding(ProfitLeftFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_profit, "field 'mListView'", ListView.class);
    // Any view type is accepted here, because mEmptyView is a plain View.
    target.mEmptyView = Utils.findRequiredView(source, R.id.layout_empty, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitLeftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mEmptyView = null;
  }
}
