/*
 * Shows a short toast in the Context of the host PageLoader, with its first param interpolated
 * against the runner's view.
 */
package com.sellevo.dr.action;

import android.content.Context;
import android.widget.Toast;

import com.sellevo.dr.store.DRUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 气泡提示
 */
public final class ToastAction extends ActionBase {

	@Override
	public final boolean execute(final ArrayList cmdparams,
			final ActionRunner actionRunner, final Map cmdtargs) {

		if (cmdparams != null) {
			if (cmdparams.size() <= 0) {
				return false;
			} else {
				Context context = ((com.sellevo.dr.page.PageLoader) actionRunner.host)
						.getContext();
				String msg = "";
				// Only exactly one param is used. With more, the message stays empty, so no toast
				// is shown, but the action still returns true.
				if (cmdparams.size() == 1) {
					msg = actionRunner.host.interpolate(cmdparams.get(0)
							.toString(), actionRunner.view);
				}
				if (!DRUtil.isEmpty(msg)) {
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
				return true;
			}
		}
		return false;
	}
}
