/*
 * Connects the fragment's three view fields to views found under a given root, and clears them
 * again on unbind.
 */
package com.qualelia.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelia.app.R;
import com.qualelia.widget.refresh.XListView;

public class TakeMoneyRecordsRightFragment_ViewBinding implements Unbinder {
  private TakeMoneyRecordsRightFragment target;

  @UiThread
  public TakeMoneyRecordsRightFragment_ViewBinding(TakeMoneyRecordsRightFragment target,
      View source) {
    this.target = target;

    // Each lookup throws, with a message naming the field, if the id is absent under source or the
    // view has another type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.profit_read_list, "field 'mListView'", XListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", LinearLayout.class);
    target.mLayoutTotalProfit = Utils.findRequiredViewAsType(source, R.id.layout_total_profit, "field 'mLayoutTotalProfit'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeMoneyRecordsRightFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mEmptyView = null;
    target.mLayoutTotalProfit = null;
  }
}
