/*
 * Connects ProfitSystemOtherFragment to its inflated layout. It looks up the list, the empty view
 * and the total text by id, type-checks each one into the fragment's fields, and clears them again
 * in unbind.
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

public class ProfitSystemOtherFragment_ViewBinding implements Unbinder {
  private ProfitSystemOtherFragment target;

  @UiThread
  public ProfitSystemOtherFragment_ViewBinding(ProfitSystemOtherFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message that names the field if the id is absent or has
    // the wrong type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.profit_read_list, "field 'mListView'", XListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", LinearLayout.class);
    target.mTotalMoney = Utils.findRequiredViewAsType(source, R.id.total_profit, "field 'mTotalMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitSystemOtherFragment target = this.target;
    // unbind works only once. The target is cleared first, so a second call throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mEmptyView = null;
    target.mTotalMoney = null;
  }
}
