package com.qualelia.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelia.widget.OtherGridView;
import com.dalrozo.vj.R;

public class ChanelChooseActivity_ViewBinding implements Unbinder {
  private ChanelChooseActivity target;

  @UiThread
  public ChanelChooseActivity_ViewBinding(ChanelChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChanelChooseActivity_ViewBinding(ChanelChooseActivity target, View source) {
    this.target = target;

    target.userGridView = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.userGridView, "field 'userGridView'", OtherGridView.class);
    target.otherGridView = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.otherGridView, "field 'otherGridView'", OtherGridView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mNavTitle = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_title, "field 'mNavTitle'", TextView.class);
    target.mBtnEdit = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.btn_edit, "field 'mBtnEdit'", TextView.class);
    target.mOtherGridLayout = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.other_grid_layout, "field 'mOtherGridLayout'", LinearLayout.class);
    target.mBtnRight = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_right, "field 'mBtnRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChanelChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userGridView = null;
    target.otherGridView = null;
    target.mBack = null;
    target.mNavTitle = null;
    target.mBtnEdit = null;
    target.mOtherGridLayout = null;
    target.mBtnRight = null;
  }
}
