/*
 * Shows a dialog with a single confirm button in the Context of the host PageLoader, built from
 * one or two text params.
 */
package com.sellevo.dr.action;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;

import com.sellevo.dr.page.PageLoader;

import java.util.ArrayList;
import java.util.Map;

@TargetApi(11)
public final class AlertAction extends ActionBase {
    private static final String DEFAULT_TITLE = "温馨提示";

    @Override
    public final boolean execute(final ArrayList cmdparams,
                                 final ActionRunner actionRunner, final Map cmdtargs) {
        if (cmdparams != null) {
            if (cmdparams.size() <= 0) {
                return false;
            } else {
                Context context = ((PageLoader) actionRunner.host).getContext();
                String title = DEFAULT_TITLE, msg = "";
                // With one param, it is the message under the default title. With two, they are
                // the title and then the message. With three or more, the title stays default and
                // the message stays empty.
                if (cmdparams.size() == 1) {
                    msg = cmdparams.get(0).toString();
                } else if (cmdparams.size() == 2) {
                    title = cmdparams.get(0).toString();
                    msg = cmdparams.get(1).toString();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(context, 3);
                builder.setTitle(title);
                builder.setMessage(msg);
                builder.setPositiveButton("确定", new DismissClickListener());
                AlertDialog dialog = builder.create();
                dialog.show();
                return true;
            }
        }
        return false;
    }

}
