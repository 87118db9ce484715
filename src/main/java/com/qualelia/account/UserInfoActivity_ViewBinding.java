/*
 * Looks up the views of a user-profile screen by resource id and stores them in fields of a
 * UserInfoActivity, then clears those fields again when unbind is called. A constructor does every
 * lookup at once, and unbind reverses it. The target field links the two: it is set at
 * construction and nulled on unbind, so each binding can be released only once.
 */
package com.qualelia.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrozo.vj.R;

/**
 * Implements the Butter Knife Unbinder, so the owner keeps the returned instance and calls unbind
 * when the views are no longer needed.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. A null value means the bindings are already
   * cleared.
   */
  private UserInfoActivity target;

  /**
   * Uses the activity window's decor view as the search root, so the activity's layout must
   * already be set; otherwise the required lookups below throw.
   */
  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    // Stored before any lookup so unbind can reach the same activity later. The source view is
    // searched only for the ids, and no reference to it is kept here.
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted text names the field in that error. The id here comes from com.dalrozo.vj.R
    // while the rest use com.qualelia.app.R, and all of them must exist in the same layout.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    // Most of the fields below come in pairs: an mLayout* RelativeLayout and an mCenter* view of
    // the same topic. The class given to each lookup must match the actual view type in the
    // layout.
    target.mLayoutThumb = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.rl_member_portrait, "field 'mLayoutThumb'", RelativeLayout.class);
    target.mCenterThumb = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.iv_member_profile, "field 'mCenterThumb'", ImageView.class);
    target.mLayoutName = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.rl_member_nickname1, "field 'mLayoutName'", RelativeLayout.class);
    target.mCenterName = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.tv_user_name, "field 'mCenterName'", TextView.class);
    target.mLayoutCity = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.rl_userinfo_city, "field 'mLayoutCity'", RelativeLayout.class);
    target.mCenterCity = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.tv_userinfo_city, "field 'mCenterCity'", TextView.class);
    target.mLayoutHobby = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.rl_userinfo_hobby, "field 'mLayoutHobby'", RelativeLayout.class);
    target.mCenterHobby = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.tv_userinfo_hobby, "field 'mCenterHobby'", TextView.class);
    target.mLayoutIncome = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.rl_userinfo_income, "field 'mLayoutIncome'", RelativeLayout.class);
    target.mCenterIncome = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.tv_userinfo_income, "field 'mCenterIncome'", TextView.class);
    target.mLayoutJob = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.rl_userinfo_job, "field 'mLayoutJob'", RelativeLayout.class);
    target.mCenterJob = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.tv_userinfo_job, "field 'mCenterJob'", TextView.class);
    target.mLayoutCode = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.rl_my_invite_code, "field 'mLayoutCode'", RelativeLayout.class);
    target.mCenterCode = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.tv_my_invite_code, "field 'mCenterCode'", TextView.class);
    target.mLayoutInviter = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.rl_my_inviter, "field 'mLayoutInviter'", RelativeLayout.class);
    target.mCenterInviter = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.tv_my_inviter, "field 'mCenterInviter'", TextView.class);
    target.mLayoutSex = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.rl_userinfo_sex, "field 'mLayoutSex'", RelativeLayout.class);
    target.mCenterSex = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.tv_userinfo_sex, "field 'mCenterSex'", TextView.class);
    target.mLayoutTelphone = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.rl_member_telphone, "field 'mLayoutTelphone'", RelativeLayout.class);
    target.mCenterTelphone = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.tv_user_iphone, "field 'mCenterTelphone'", TextView.class);
    // The telephone-validate pair uses its own ids, separate from the telephone pair above.
    // Swapping ids of the same view class would bind the wrong view without any error.
    target.mLayoutTelphoneValidate = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.rl_member_telphone_validate, "field 'mLayoutTelphoneValidate'", RelativeLayout.class);
    target.mCenterTelphoneValidate = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.tv_user_iphone_validate, "field 'mCenterTelphoneValidate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so the nulling below still works after this.target is cleared.
    UserInfoActivity target = this.target;
    // A second call reaches this line with a null target and fails, so unbind works only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the activity even after unbind
    // returns.
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity drops its view
    // references. A field added to the constructor needs a matching line in this block.
    target.mBack = null;
    target.mLayoutThumb = null;
    target.mCenterThumb = null;
    target.mLayoutName = null;
    target.mCenterName = null;
    target.mLayoutCity = null;
    target.mCenterCity = null;
    target.mLayoutHobby = null;
    target.mCenterHobby = null;
    target.mLayoutIncome = null;
    target.mCenterIncome = null;
    target.mLayoutJob = null;
    target.mCenterJob = null;
    target.mLayoutCode = null;
    target.mCenterCode = null;
    target.mLayoutInviter = null;
    target.mCenterInviter = null;
    target.mLayoutSex = null;
    target.mCenterSex = null;
    target.mLayoutTelphone = null;
    target.mCenterTelphone = null;
    target.mLayoutTelphoneValidate = null;
    target.mCenterTelphoneValidate = null;
  }
}
