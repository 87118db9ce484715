/*
 * Binds the back image, title, right-hand action text and edit box of AddressEditFragment from a
 * given root view and clears them on unbind, in ButterKnife's binder form.
 */
package com.qualelia.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrozo.vj.R;

public class AddressEditFragment_ViewBinding implements Unbinder {
    private AddressEditFragment target;

    @UiThread
    public AddressEditFragment_ViewBinding(AddressEditFragment target, View source) {
        this.target = target;

        target.mback = Utils.findRequiredViewAsType(source, R.id.back, "field 'mback'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_title, "field 'mTitle'", TextView.class);
        target.mNavRight = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_right, "field 'mNavRight'", TextView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.content, "field 'mEditText'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressEditFragment target = this.target;
        // unbind works once; the target is dropped first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mback = null;
        target.mTitle = null;
        target.mNavRight = null;
        target.mEditText = null;
    }
}
