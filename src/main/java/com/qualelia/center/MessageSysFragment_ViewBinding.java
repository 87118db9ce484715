/*
 * Binds MessageSysFragment's list and empty-text views by id from a root view, and nulls them on
 * unbind; a missing or mistyped view makes the constructor throw.
 */
package com.qualelia.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelia.app.R;
import com.qualelia.widget.refresh.XListView;

public class MessageSysFragment_ViewBinding implements Unbinder {
  private MessageSysFragment target;

  @UiThread
  public MessageSysFragment_ViewBinding(MessageSysFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_message_sys, "field 'mListView'", XListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSysFragment target = this.target;
    // Clearing target first means a repeated unbind throws rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mEmptyView = null;
  }
}
