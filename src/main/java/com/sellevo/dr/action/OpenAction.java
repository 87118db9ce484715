/*
 * Opens an installed app by package name or, failing that, an http address in a viewer. It then
 * reports to the optional second parameter.
 */
package com.sellevo.dr.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sellevo.dr.page.PageLoader;
import com.sellevo.dr.store.DRUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 打开应用(包名)或网址；第二个参数为打开后的上报地址。
 */
public final class OpenAction extends ActionBase {

	@Override
	public final boolean execute(ArrayList cmdparams, ActionRunner actionRunner, Map cmdtargs) {
		if (cmdparams == null || cmdparams.size() <= 0) {
			return false;
		}
		String target = actionRunner.host.interpolate(String.valueOf(cmdparams.get(0)), actionRunner.view);
		if (DRUtil.isEmpty(target)) {
			return false;
		}
		Context context = ((PageLoader) actionRunner.host).getContext();
		// A launch intent exists only for an installed package with a launcher activity; otherwise
		// the target is tried as a web address.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(target);
		if (intent == null) {
			// Anything not starting with "http" is rejected: a package name that is not installed
			// returns false without starting anything.
			if (!target.startsWith("http")) {
				return false;
			}
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		if (cmdparams.size() > 1) {
			DRUtil.report(actionRunner.host.interpolate(String.valueOf(cmdparams.get(1)), actionRunner.view));
		}
		return true;
	}
}
