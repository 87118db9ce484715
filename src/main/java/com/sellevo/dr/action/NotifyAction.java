/*
 * Forwards an event named by the first param to the host's SDK callback interface, passing the
 * page root view and an optional interpolated key from the second param.
 */
package com.sellevo.dr.action;

import com.sellevo.dr.page.PageLoader;
import com.sellevo.dr.sdk.DRSdkInterface;

import java.util.ArrayList;
import java.util.Map;

/**
 * 通知
 */
public final class NotifyAction extends ActionBase {
	@Override
	public final boolean execute(final ArrayList cmdparams,
			final ActionRunner actionRunner, final Map cmdtargs) {

		String type = null;
		if (cmdparams != null) {
			if (cmdparams.size() <= 0) {
				return false;
			} else {
				type = (String) cmdparams.get(0);
				String rawKey = null;
				// The key is read only when there are exactly two params. If it interpolates to
				// null or an empty string, the raw text is passed instead.
				if (cmdparams.size() == 2) {
					rawKey = String.valueOf(cmdparams.get(1));
				}
				String returnKey = rawKey;
				if (rawKey != null) {
					final String str = actionRunner.host.interpolate(
							rawKey, actionRunner.view);
					if (str != null && !str.equals("")) {
						returnKey = str;
					}
				}
				final DRSdkInterface sdkInterface = actionRunner.host
						.getSdkInterface();
				// Without an SDK interface nothing happens, including for "exit", yet the action
				// still returns true. "noitem" reports -1 and "hasitem" reports 0 to
				// didDataReceived. Unknown types do nothing.
				if (sdkInterface != null) {
					if ("jump".equals(type)) {
						sdkInterface.didJumped(
								((PageLoader) actionRunner.host)
										.getRootView(), returnKey);
					} else if ("click".equals(type)) {
						sdkInterface.didClicked(((PageLoader) actionRunner.host)
								.getRootView(), returnKey);
					} else if ("noitem".equals(type)) {
						sdkInterface.didDataReceived(((PageLoader) actionRunner.host)
								.getRootView(), -1);
					} else if ("hasitem".equals(type)) {
						sdkInterface.didDataReceived(((PageLoader) actionRunner.host)
								.getRootView(), 0);
					} else if ("report".equals(type)) {
						sdkInterface.didReported(((PageLoader) actionRunner.host)
								.getRootView(), returnKey);
					} else if("exit".equals(type)){
						((PageLoader) actionRunner.host).close();
					}
				}
				return true;
			}
		}
		return false;
	}
}
