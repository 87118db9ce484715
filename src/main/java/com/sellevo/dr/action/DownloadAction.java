/*
 * Hands a download to DownloadManager. The interpolated first parameter is the package URL, and an
 * optional second is the report address; both are wrapped in an AdInfo.
 */
package com.sellevo.dr.action;

import com.sellevo.dr.model.AdInfo;
import com.sellevo.dr.page.PageLoader;
import com.sellevo.dr.pkg.DownloadManager;
import com.sellevo.dr.store.DRUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 下载安装包；第二个参数为下载完成后的上报地址。下载完成后打开安装。
 */
public final class DownloadAction extends ActionBase {

	@Override
	public final boolean execute(ArrayList cmdparams, ActionRunner actionRunner, Map cmdtargs) {
		if (cmdparams == null || cmdparams.size() <= 0) {
			return false;
		}
		String url = actionRunner.host.interpolate(String.valueOf(cmdparams.get(0)), actionRunner.view);
		if (DRUtil.isEmpty(url)) {
			return false;
		}
		// With a single parameter the report address is null, and the AdInfo is still passed on.
		String report = cmdparams.size() > 1
				? actionRunner.host.interpolate(String.valueOf(cmdparams.get(1)), actionRunner.view) : null;
		DownloadManager.getInstance(((PageLoader) actionRunner.host).getContext()).download(new AdInfo(url, report));
		return true;
	}
}
