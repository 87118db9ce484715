/*
 * Puts the views of AttendRecordsActivity's layout into its fields, and nulls them on unbind. The
 * one-argument constructor searches from the window's decor view; the two-argument one does the
 * lookups, each of which throws if the id is missing or the view has another class.
 */
package com.qualelia.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelia.widget.refresh.XListView;
import com.dalrozo.vj.R;

public class AttendRecordsActivity_ViewBinding implements Unbinder {
  private AttendRecordsActivity target;

  @UiThread
  public AttendRecordsActivity_ViewBinding(AttendRecordsActivity target) {
    // The decor view covers the whole window, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendRecordsActivity_ViewBinding(AttendRecordsActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mNavTitle = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_title, "field 'mNavTitle'", TextView.class);
    target.mDuoBaoId = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.duobao_id, "field 'mDuoBaoId'", TextView.class);
    target.mDuoBao_attenders = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.duobao_attenders, "field 'mDuoBao_attenders'", TextView.class);
    target.mDuoBaoStartTime = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.duobao_start_time, "field 'mDuoBaoStartTime'", TextView.class);
    target.mDuoBaoEndTime = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.duobao_end_time, "field 'mDuoBaoEndTime'", TextView.class);
    // The list must be a XListView, because the activity calls its refresh and load-more methods.
    target.mListView = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.list_duobao, "field 'mListView'", XListView.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.layout_empty, "field 'mLayoutEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendRecordsActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set above, so the activity drops its view references.
    target.mBack = null;
    target.mNavTitle = null;
    target.mDuoBaoId = null;
    target.mDuoBao_attenders = null;
    target.mDuoBaoStartTime = null;
    target.mDuoBaoEndTime = null;
    target.mListView = null;
    target.mLayoutEmpty = null;
  }
}
