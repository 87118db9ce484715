/*
 * Binds MessagePersonFragment's list and empty-text views to its fields from the given root view,
 * and clears them on unbind. Both lookups throw if the layout lacks the id or holds another view
 * type.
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

public class MessagePersonFragment_ViewBinding implements Unbinder {
  private MessagePersonFragment target;

  @UiThread
  public MessagePersonFragment_ViewBinding(MessagePersonFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_message_sys, "field 'mListView'", XListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagePersonFragment target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mEmptyView = null;
  }
}
