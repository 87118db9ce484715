/*
 * Binds two views of AboutTakeMoneyActivity by id, the back ImageView and the nav_title TextView,
 * into its mBack and mNavTitle fields, and clears them again in unbind. The views must already be
 * in the layout when a constructor runs, and each binding may be unbound only once.
 */
package com.qualelia.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrozo.vj.R;

public class AboutTakeMoneyActivity_ViewBinding implements Unbinder {
    private AboutTakeMoneyActivity target;

    @UiThread
    public AboutTakeMoneyActivity_ViewBinding(AboutTakeMoneyActivity target) {
        // The one-argument form searches the whole window decor view, so the activity's content
        // view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutTakeMoneyActivity_ViewBinding(AboutTakeMoneyActivity target, View source) {
        this.target = target;

        target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
        target.mNavTitle = Utils.findRequiredViewAsType(source, com.qualelia.app.R.id.nav_title, "field 'mNavTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutTakeMoneyActivity target = this.target;
        // target is cleared before the fields, so a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mNavTitle = null;
    }
}
