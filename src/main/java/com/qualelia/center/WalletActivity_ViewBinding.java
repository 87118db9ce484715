/*
 * Assigns the fourteen view fields of WalletActivity from its layout, throwing on any missing or
 * mistyped view, and sets every one of them back to null on unbind.
 */
package com.qualelia.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrozo.vj.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // Without an explicit root, the window's decor view is searched, and it holds these views only
    // after setContentView. WalletActivity.onCreate therefore sets the layout before calling
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    // The back id comes from com.dalrozo.vj.R, matching the activity's field and click case;
    // all others use com.qualelia.app.R. A missing id or a different view type throws with a
    // message naming the field.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mNavTitle = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_title, "field 'mNavTitle'", TextView.class);
    target.mBtnRight = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_right, "field 'mBtnRight'", TextView.class);
    // The total, reading and system text views bound here are the ones initData fills with
    // harvest, harvest1 and harvest2.
    target.mTotalMoney = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.tv_mymoney_totalmoney, "field 'mTotalMoney'", TextView.class);
    target.mReadMoney = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.tv_forwarding_money, "field 'mReadMoney'", TextView.class);
    target.mSysMoney = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.tv_reward_money, "field 'mSysMoney'", TextView.class);
    target.mLayoutAboutMoney = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.rl_member_about_money, "field 'mLayoutAboutMoney'", RelativeLayout.class);
    target.mLayoutApplyTakeCash = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.rl_member_apply_money, "field 'mLayoutApplyTakeCash'", RelativeLayout.class);
    target.mLayoutProfitReading = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.layout_profit_reading, "field 'mLayoutProfitReading'", LinearLayout.class);
    target.mLayoutSysProfit = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.layout_profit_system, "field 'mLayoutSysProfit'", LinearLayout.class);
    target.mWalletRemain = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.wallet_remain, "field 'mWalletRemain'", TextView.class);
    target.mTakeButton = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.take_cash, "field 'mTakeButton'", Button.class);
    // Both action buttons bound here send their clicks to WalletActivity.onClick, which initView
    // registers as their listener.
    target.mDuoBaoButton = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.duobao, "field 'mDuoBaoButton'", Button.class);
    // The lookups are independent of one another, so their order has no effect; mDuobaoFB is bound
    // last even though the activity declares it earlier.
    target.mDuobaoFB = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.wallet_remain2, "field 'mDuobaoFB'", TextView.class);
  }

  /**
   * Releases the activity's views by setting all fourteen fields to null, so nothing in the
   * activity may use them once this has run.
   */
  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // The target is taken and cleared before the fields are reset, so a repeated call finds null
    // and throws IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mNavTitle = null;
    target.mBtnRight = null;
    target.mTotalMoney = null;
    target.mReadMoney = null;
    target.mSysMoney = null;
    target.mLayoutAboutMoney = null;
    target.mLayoutApplyTakeCash = null;
    target.mLayoutProfitReading = null;
    target.mLayoutSysProfit = null;
    target.mWalletRemain = null;
    target.mTakeButton = null;
    target.mDuoBaoButton = null;
    target.mDuobaoFB = null;
  }
}
