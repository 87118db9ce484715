/*
 * Looks up the seven views of BindTelphoneActivity (phone, password and code fields, title, back
 * icon, countdown button and confirm button) in the activity's decor view or in a given root, and
 * stores them in its package-visible fields. unbind nulls every one so the activity holds no views
 * afterwards. ButterKnife.bind in the activity creates this binding, so the layout must already be
 * set.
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
import com.qualelia.widget.CountDownButton;

public class BindTelphoneActivity_ViewBinding implements Unbinder {
    private BindTelphoneActivity target;

    @UiThread
    public BindTelphoneActivity_ViewBinding(BindTelphoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindTelphoneActivity_ViewBinding(BindTelphoneActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and names the
        // field in its message. Ids come from two R classes, as in the activity's annotations.
        target.mEditTelphone = Utils.findRequiredViewAsType(source, R.id.user_telphone, "field 'mEditTelphone'", EditText.class);
        target.mEditPwd = Utils.findRequiredViewAsType(source, R.id.user_pwd, "field 'mEditPwd'", EditText.class);
        target.mEditCode = Utils.findRequiredViewAsType(source, R.id.user_code, "field 'mEditCode'", EditText.class);
        target.mNavTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'mNavTitle'", TextView.class);
        target.mBack = Utils.findRequiredViewAsType(source, com.dalrozo.vj.R.id.back, "field 'mBack'", ImageView.class);
        target.mBtnSendCode = Utils.findRequiredViewAsType(source, R.id.btn_count_down, "field 'mBtnSendCode'", CountDownButton.class);
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindTelphoneActivity target = this.target;
        // target is nulled first, so unbinding twice throws instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditTelphone = null;
        target.mEditPwd = null;
        target.mEditCode = null;
        target.mNavTitle = null;
        target.mBack = null;
        target.mBtnSendCode = null;
        target.mBtnConfirm = null;
    }
}
