/*
 * Puts the views of an AddressManageActivity layout into that activity's fields, and clears those
 * fields again on unbind. The one-argument constructor picks the activity window's decor view as
 * the search root and hands off to the two-argument constructor, which does every lookup. unbind
 * nulls the same fields and drops the stored activity. The layout must already be in place when
 * either constructor runs, because each lookup searches the existing view hierarchy and fails when
 * a view is missing.
 */
package com.qualelia.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrozo.vj.R;

public class AddressManageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private AddressManageActivity target;

  @UiThread
  public AddressManageActivity_ViewBinding(AddressManageActivity target) {
    // The decor view is the root of the whole window, so lookups reach views anywhere in the
    // window, not only inside the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressManageActivity_ViewBinding(AddressManageActivity target, View source) {
    // Kept so that unbind can later null the same fields on the same activity.
    this.target = target;

    // Each lookup throws if the id is not in the layout or the view is not of the given class. The
    // quoted field name only labels that error. The back id comes from com.dalrozo.vj.R and the
    // rest from com.qualelia.app.R, so the layout must hold views with ids from both.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_title, "field 'mTitle'", TextView.class);
    target.mLayoutReceiverName = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.layout_reciver_name, "field 'mLayoutReceiverName'", RelativeLayout.class);
    target.mLayoutReceiverTelphone = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.layout_receiver_telphone, "field 'mLayoutReceiverTelphone'", RelativeLayout.class);
    target.mLayoutReceiverpostCode = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.layout_receiver_post_code, "field 'mLayoutReceiverpostCode'", RelativeLayout.class);
    target.mLayoutReceiverCity = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.layout_receiver_city, "field 'mLayoutReceiverCity'", RelativeLayout.class);
    target.mLayoutReceiverProvince = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.layout_receiver_province, "field 'mLayoutReceiverProvince'", RelativeLayout.class);
    target.mLayoutReceiverDetailArea = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.layout_receiver_detail_area, "field 'mLayoutReceiverDetailArea'", RelativeLayout.class);
    target.receiver_name = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.receiver_name, "field 'receiver_name'", TextView.class);
    target.receiver_city = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.receiver_city, "field 'receiver_city'", TextView.class);
    target.receiver_detail_adress = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.receiver_detail_address, "field 'receiver_detail_adress'", TextView.class);
    target.receiver_telphone = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.receiver_telphone, "field 'receiver_telphone'", TextView.class);
    target.receiver_province = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.receiver_province, "field 'receiver_province'", TextView.class);
    target.receiver_post_code = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.receiver_post_code, "field 'receiver_post_code'", TextView.class);
    // The save control must be a Button; a view of another class under btn_save makes this lookup
    // throw.
    target.mBtnSave = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.btn_save, "field 'mBtnSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and cleared before the view fields are nulled, so a second
    // unbind call fails at the null check instead of repeating the work.
    AddressManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set by the constructor is nulled here, so after unbind the activity holds no
    // reference to these views and any read of them gets null.
    target.mBack = null;
    target.mTitle = null;
    target.mLayoutReceiverName = null;
    target.mLayoutReceiverTelphone = null;
    target.mLayoutReceiverpostCode = null;
    target.mLayoutReceiverCity = null;
    target.mLayoutReceiverProvince = null;
    target.mLayoutReceiverDetailArea = null;
    target.receiver_name = null;
    target.receiver_city = null;
    target.receiver_detail_adress = null;
    target.receiver_telphone = null;
    target.receiver_province = null;
    target.receiver_post_code = null;
    target.mBtnSave = null;
  }
}
