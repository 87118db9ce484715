/*
 * Binds the back image and navigation title of AboutDuoBaoActivity into its fields and clears them
 * on unbind, in ButterKnife's binder form.
 */
package com.qualelia.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrozo.vj.R;

public class AboutDuoBaoActivity_ViewBinding implements Unbinder {
    private AboutDuoBaoActivity target;

    @UiThread
    public AboutDuoBaoActivity_ViewBinding(AboutDuoBaoActivity target) {
        // Uses the window's decor view as root, so the ids are looked up across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutDuoBaoActivity_ViewBinding(AboutDuoBaoActivity target, View source) {
        this.target = target;

        // Throws if the id is absent from the root or the view there is not an ImageView.
        target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
        target.mNavTitle = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_title, "field 'mNavTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutDuoBaoActivity target = this.target;
        // A binding may be cleared only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mNavTitle = null;
    }
}
