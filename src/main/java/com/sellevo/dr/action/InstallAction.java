/*
 * Opens the system installer for a downloaded package. execute resolves the file path from the
 * first parameter and an optional report address from the second. install, which needs only a
 * context, a file and the report address, then starts the viewer and reports.
 */
package com.sellevo.dr.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sellevo.dr.page.PageLoader;
import com.sellevo.dr.store.DRUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * 安装已下载的安装包(文件路径)；第二个参数为上报地址。
 */
public final class InstallAction extends ActionBase {

	@Override
	public final boolean execute(ArrayList cmdparams, ActionRunner actionRunner, Map cmdtargs) {
		if (cmdparams == null || cmdparams.size() <= 0) {
			return false;
		}
		File apk = new File(actionRunner.host.interpolate(String.valueOf(cmdparams.get(0)), actionRunner.view));
		// Returns false when the path is not an existing regular file, so no intent is sent for a
		// missing download.
		if (!apk.isFile()) {
			return false;
		}
		String report = cmdparams.size() > 1
				? actionRunner.host.interpolate(String.valueOf(cmdparams.get(1)), actionRunner.view) : null;
		install(((PageLoader) actionRunner.host).getContext(), apk, report);
		return true;
	}

	/** 打开系统安装界面，然后上报。 */
	public static void install(Context context, File apk, String report) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// NEW_TASK lets the intent start from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		// The report is sent right after startActivity returns, not after installation finishes.
		DRUtil.report(report);
	}
}
