/*
 * Branches a command script on whether a package is installed. It interpolates the first parameter
 * against the runner's view and checks that package through DRUtil. It then restarts the runner
 * stored in the view's extras under "pstrue" or "psfalse". It returns false when the parameter
 * list is null or empty, or when the interpolated name is empty.
 */
package com.sellevo.dr.action;

import com.sellevo.dr.page.PageLoader;
import com.sellevo.dr.store.DRUtil;
import com.sellevo.dr.view.ActionView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 检测应用是否已安装
 */
public final class CheckInstalledAction extends ActionBase {

    @Override
    public final boolean execute(ArrayList cmdparams,
                                 ActionRunner actionRunner, Map cmdtargs) {
        if (cmdparams != null) {
            if (cmdparams.size() <= 0) {
                return false;
            } else {
                // The first parameter must be a String, since it is cast rather than converted.
                String packageName = (String) cmdparams.get(0);
                packageName = actionRunner.host.interpolate(packageName, actionRunner.view);
                if (DRUtil.isEmpty(packageName)) {
                    return false;
                }
                // The interpolated first parameter is checked as an installed package name. The
                // "pstrue" or "psfalse" label runner then restarts from its first command before
                // this method returns. A missing label still returns true.
                boolean installed = DRUtil.isAppInstalled(
                        ((PageLoader) actionRunner.host).getContext(), packageName);
                // The casts require the host to be a PageLoader and the view an ActionView. The
                // extras map holds label runners keyed by name.
                Map labels = ((ActionView) actionRunner.view).getExtras();
                if (installed) {
                    ActionRunner trueRunner = (ActionRunner) labels
                            .get("pstrue");
                    if (trueRunner == null) {
                        return true;
                    }
                    trueRunner.restart();
                } else {
                    ActionRunner falseRunner = (ActionRunner) labels
                            .get("psfalse");
                    if (falseRunner == null) {
                        return true;
                    }
                    falseRunner.restart();
                }
                return true;
            }
        }
        return false;
    }

}
