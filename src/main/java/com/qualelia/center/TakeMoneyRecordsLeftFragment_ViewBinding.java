/*
 * Binds the list, the total-profit layout and the empty view of TakeMoneyRecordsLeftFragment from
 * a given root view, in the ButterKnife style. unbind sets those fields back to null. The root
 * passed in must contain all three ids, because each lookup is required and throws when the view
 * is missing or has the wrong type.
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

public class TakeMoneyRecordsLeftFragment_ViewBinding implements Unbinder {
  private TakeMoneyRecordsLeftFragment target;

  @UiThread
  public TakeMoneyRecordsLeftFragment_ViewBinding(TakeMoneyRecordsLeftFragment target,
      View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.profit_read_list, "field 'mListView'", XListView.class);
    target.mLayoutTotalProfit = Utils.findRequiredViewAsType(source, R.id.layout_total_profit, "field 'mLayoutTotalProfit'", RelativeLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeMoneyRecordsLeftFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mLayoutTotalProfit = null;
    target.mEmptyView = null;
  }
}
