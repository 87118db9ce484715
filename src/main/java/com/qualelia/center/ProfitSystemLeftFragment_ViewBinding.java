/*
 * Binds the three annotated views of a ProfitSystemLeftFragment from the given view and clears
 * them on unbind. Each lookup throws when its id is missing or the view has another type, and the
 * message names the field.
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

public class ProfitSystemLeftFragment_ViewBinding implements Unbinder {
  private ProfitSystemLeftFragment target;

  @UiThread
  public ProfitSystemLeftFragment_ViewBinding(ProfitSystemLeftFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.profit_read_list, "field 'mListView'", XListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", LinearLayout.class);
    target.mTotalMoney = Utils.findRequiredViewAsType(source, R.id.total_profit, "field 'mTotalMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitSystemLeftFragment target = this.target;
    // The target is nulled first, so unbind works once and any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mEmptyView = null;
    target.mTotalMoney = null;
  }
}
