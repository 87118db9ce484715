/*
 * Assigns the six view fields of TelphoneValidateActivity from its layout and sets them back to
 * null on unbind.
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

import com.qualelia.widget.CountDownButton;
import com.dalrozo.vj.R;

public class TelphoneValidateActivity_ViewBinding implements Unbinder {
  private TelphoneValidateActivity target;

  @UiThread
  public TelphoneValidateActivity_ViewBinding(TelphoneValidateActivity target) {
    // With no root given, the window's decor view is searched, so this must run after
    // setContentView, as TelphoneValidateActivity.onCreate does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TelphoneValidateActivity_ViewBinding(TelphoneValidateActivity target,
      View source) {
    this.target = target;

    // The back id is taken from com.dalrozo.vj.R, like the activity's field and click case.
    // Each lookup throws, naming the field, if the id is missing or of the wrong type.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_title, "field 'mTitle'", TextView.class);
    target.mVoiceCode = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.voice_code, "field 'mVoiceCode'", EditText.class);
    target.mTelphone = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.telphone, "field 'mTelphone'", TextView.class);
    target.mBtnGetCode = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.voice_btn_get_code, "field 'mBtnGetCode'", CountDownButton.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TelphoneValidateActivity target = this.target;
    // The target is cleared before the fields, so a second unbind finds it null and throws
    // IllegalStateException, and each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so no click or request callback that uses
    // them may run afterwards.
    target.mBack = null;
    target.mTitle = null;
    target.mVoiceCode = null;
    target.mTelphone = null;
    target.mBtnGetCode = null;
    target.mBtnConfirm = null;
  }
}
