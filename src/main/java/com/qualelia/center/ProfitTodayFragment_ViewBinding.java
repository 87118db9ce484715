/*
 * Connects ProfitTodayFragment to its inflated layout. It looks up nine views by id and type into
 * the fragment's fields: the list, the empty text, the title, the read title, the read and profit
 * figures, and the three channel counts. unbind sets every one of those fields back to null.
 */
package com.qualelia.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelia.app.R;

public class ProfitTodayFragment_ViewBinding implements Unbinder {
  private ProfitTodayFragment target;

  @UiThread
  public ProfitTodayFragment_ViewBinding(ProfitTodayFragment target, View source) {
    this.target = target;

    // If any required id is missing or has an unexpected view type, binding fails, with a message
    // that names the field.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.profit_read_list, "field 'mListView'", ListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", TextView.class);
    // mTitle is filled only here. The fragment's own onCreateView never looks it up.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'mTitle'", TextView.class);
    target.mReadTitle = Utils.findRequiredViewAsType(source, R.id.read_title, "field 'mReadTitle'", TextView.class);
    target.mReadCount = Utils.findRequiredViewAsType(source, R.id.read_count, "field 'mReadCount'", TextView.class);
    target.mQQCount = Utils.findRequiredViewAsType(source, R.id.qq_count, "field 'mQQCount'", TextView.class);
    target.mProfitNum = Utils.findRequiredViewAsType(source, R.id.profit_num, "field 'mProfitNum'", TextView.class);
    target.mWeiXinCount = Utils.findRequiredViewAsType(source, R.id.weixin_count, "field 'mWeiXinCount'", TextView.class);
    target.mWeiboCount = Utils.findRequiredViewAsType(source, R.id.weibo_count, "field 'mWeiboCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitTodayFragment target = this.target;
    // unbind runs once. The target reference is cleared before the fields, so a repeated call
    // throws IllegalStateException rather than touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mEmptyView = null;
    target.mTitle = null;
    target.mReadTitle = null;
    target.mReadCount = null;
    target.mQQCount = null;
    target.mProfitNum = null;
    target.mWeiXinCount = null;
    target.mWeiboCount = null;
  }
}
