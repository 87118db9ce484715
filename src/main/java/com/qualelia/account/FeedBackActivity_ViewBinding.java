/*
 * Assigns FeedBackActivity's four view fields by looking them up under a source view, and sets
 * them to null in unbind. The one-argument constructor takes the window's decor view, so it works
 * only after the content view is set.
 */
package com.qualelia.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelia.app.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.feed_back_content, "field 'mEditContent'", EditText.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    // The back image is looked up by the com.dalrozo.vj id, the same id FeedBackActivity.onClick
    // switches on; the other three views use com.qualelia.app ids.
    target.mBack = Utils.findRequiredViewAsType(source, com.dalrozo.vj.R.id.back, "field 'mBack'", ImageView.class);
    target.mNavTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'mNavTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call; after that the
    // activity's view fields are null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditContent = null;
    target.mBtnSubmit = null;
    target.mBack = null;
    target.mNavTitle = null;
  }
}
