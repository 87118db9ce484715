/*
 * ButterKnife binding that looks up each FragmentProfit2 widget field in the source view by id and
 * checks its type, then nulls those fields again on unbind.
 */
package com.qualelia.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualelia.widget.PagerSlidingTabStrip;
import com.qualelia.widget.ScrollTextView;
import com.dalrozo.vj.R;

public class FragmentProfit2_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind, which clears it so that a second unbind can be detected.
   */
  private FragmentProfit2 target;

  @UiThread
  public FragmentProfit2_ViewBinding(FragmentProfit2 target, View source) {
    this.target = target;

    // The back id comes from the imported com.dalrozo.vj R, and the rest use the app's R.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mBtnTakeCash = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_right, "field 'mBtnTakeCash'", TextView.class);
    target.mProfitNum = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.profit_num, "field 'mProfitNum'", TextView.class);
    target.mProfitTitle = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.profit_title, "field 'mProfitTitle'", TextView.class);
    target.mProfitTab = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.profit_tab, "field 'mProfitTab'", PagerSlidingTabStrip.class);
    target.mTotalMoney = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.tv_total_money, "field 'mTotalMoney'", TextView.class);
    target.mAvaiableMoney = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.tv_avaiable_money, "field 'mAvaiableMoney'", TextView.class);
    target.mProfitNotice = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.profit_notice, "field 'mProfitNotice'", ScrollTextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mLayoutHeader = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.profit_header, "field 'mLayoutHeader'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target null and throws IllegalStateException. Otherwise every bound
    // field is nulled so the fragment stops holding the views.
    FragmentProfit2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mBtnTakeCash = null;
    target.mProfitNum = null;
    target.mProfitTitle = null;
    target.mProfitTab = null;
    target.mTotalMoney = null;
    target.mAvaiableMoney = null;
    target.mProfitNotice = null;
    target.mViewPager = null;
    target.mLayoutHeader = null;
  }
}
