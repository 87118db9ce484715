/*
 * Finds FragmentRankLeft's list and summary views by id in the inflated layout and assigns them to
 * its fields, and unbind sets those fields back to null.
 */
package com.qualelia.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelia.app.R;

public class FragmentRankLeft_ViewBinding implements Unbinder {
  private FragmentRankLeft target;

  @UiThread
  public FragmentRankLeft_ViewBinding(FragmentRankLeft target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has the wrong type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_rank, "field 'mListView'", ListView.class);
    target.mRankLeft = Utils.findRequiredViewAsType(source, R.id.rank_left, "field 'mRankLeft'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRankLeft target = this.target;
    // unbind works only once, because target is nulled on the first call and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mRankLeft = null;
  }
}
