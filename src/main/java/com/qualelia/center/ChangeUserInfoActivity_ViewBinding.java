/*
 * Connects ChangeUserInfoActivity's five view fields to its layout views and clears them in
 * unbind. A missing id or a view of the wrong type makes the lookup fail. A second unbind throws
 * IllegalStateException because target is cleared first.
 */
package com.qualelia.center;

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

public class ChangeUserInfoActivity_ViewBinding implements Unbinder {
  private ChangeUserInfoActivity target;

  @UiThread
  public ChangeUserInfoActivity_ViewBinding(ChangeUserInfoActivity target) {
    // Searches the decor view, so it needs setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeUserInfoActivity_ViewBinding(ChangeUserInfoActivity target, View source) {
    this.target = target;

    target.mHobby = Utils.findRequiredViewAsType(source, R.id.et_hobby_change, "field 'mHobby'", EditText.class);
    // The back id comes from com.dalrozo.vj.R, like the activity's @BindView for mBack.
    target.mBack = Utils.findRequiredViewAsType(source, com.dalrozo.vj.R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'mTitle'", TextView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.btn_sure_submit, "field 'mButton'", Button.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_change_info, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeUserInfoActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same five fields the constructor set.
    target.mHobby = null;
    target.mBack = null;
    target.mTitle = null;
    target.mButton = null;
    target.mName = null;
  }
}
