/*
 * Connects ProfitSystemRightFragment to its inflated layout. It looks up the list, the empty view
 * and the total text by id and type into the fragment's fields, and nulls them in unbind.
 */
package com.qualelia.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelia.app.R;
import com.qualelia.widget.refresh.XListView;

public class ProfitSystemRightFragment_ViewBinding implements Unbinder {
  private ProfitSystemRightFragment target;

  @UiThread
  public ProfitSystemRightFragment_ViewBinding(ProfitSystemRightFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error that names the field if the id is missing or the view is
    // another type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.profit_read_list, "field 'mListView'", XListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", LinearLayout.class);
    target.mTotalMoney = Utils.findRequiredViewAsType(source, R.id.total_profit, "field 'mTotalMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitSystemRightFragment target = this.target;
    // The target is cleared before the fields, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mEmptyView = null;
    target.mTotalMoney = null;
  }
}
