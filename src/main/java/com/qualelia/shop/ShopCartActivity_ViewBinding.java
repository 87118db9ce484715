/*
 * Binds and unbinds the eleven views that ShopCartActivity uses: navigation, product header, the
 * add and subtract controls, the count and cost texts, and submit. The one-argument constructor
 * searches the window's decor view; the two-argument form searches any given root view. Each field
 * is filled with Utils.findRequiredViewAsType. unbind() releases the activity and nulls every
 * field, and it throws if it is called again after that.
 */
package com.qualelia.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrozo.vj.R;

public class ShopCartActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding set; it is null once unbind() has run.
   */
  private ShopCartActivity target;

  @UiThread
  public ShopCartActivity_ViewBinding(ShopCartActivity target) {
    // Delegates with the decor view as the root, so views anywhere in the activity window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCartActivity_ViewBinding(ShopCartActivity target, View source) {
    this.target = target;

    // A missing id or a mismatched type throws at bind time, with the field named in the message.
    // Only back uses the com.dalrozo.vj R class.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mNavTitle = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_title, "field 'mNavTitle'", TextView.class);
    target.mProductTitle = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.product_title, "field 'mProductTitle'", TextView.class);
    target.mTotalNeedPeople = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.total_need_people, "field 'mTotalNeedPeople'", TextView.class);
    target.mTotalRemainPeople = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.total_remain_people, "field 'mTotalRemainPeople'", TextView.class);
    target.mBtnAdd = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.btn_add, "field 'mBtnAdd'", ImageView.class);
    target.mBaoImage = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.bao_image, "field 'mBaoImage'", ImageView.class);
    target.mBtnSubtract = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.btn_subtract, "field 'mBtnSubtract'", ImageView.class);
    target.mBuyNum = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.buy_number, "field 'mBuyNum'", TextView.class);
    target.mTotalCoastMoney = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.product_cost_money, "field 'mTotalCoastMoney'", TextView.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCartActivity target = this.target;
    // Guards against double unbinding; the first call clears target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views after unbinding.
    target.mBack = null;
    target.mNavTitle = null;
    target.mProductTitle = null;
    target.mTotalNeedPeople = null;
    target.mTotalRemainPeople = null;
    target.mBtnAdd = null;
    target.mBaoImage = null;
    target.mBtnSubtract = null;
    target.mBuyNum = null;
    target.mTotalCoastMoney = null;
    target.mBtnSubmit = null;
  }
}
