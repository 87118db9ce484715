package com.qualelia.plug;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.widget.TextView;

import com.qualelia.Await;
import com.qualelia.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import stubserver.Data;
import stubserver.StubServer;

/** The share plug-in offered by the article and invite screens: notice, then the download from the server. */
@RunWith(RobolectricTestRunner.class)
public class UpdateVersionManagerTest {
	@BeforeClass
	public static void startServer() {
		StubServer.start();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void pluginIsDownloadedFromTheServer() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Map<String, Object> config = Data.json("share_config.json");
		Map<String, Object> plugin = (Map<String, Object>) config.get("plugin");
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		UpdateVersionManager manager = new UpdateVersionManager(a);
		assertTrue(manager.isUpdate(((Number) plugin.get("version_code")).intValue(), (String) plugin.get("package_name"), a));

		manager.showNoticeDialog((String) plugin.get("url"), "fcplug.apk", false);
		Dialog notice = ShadowDialog.getLatestDialog();
		assertEquals("此方式分享微信，手机需安装QQ浏览器，马上带您下载安装。",
				((TextView) notice.findViewById(R.id.tv_dialog_content)).getText().toString());
		notice.findViewById(R.id.btn_positive).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof MyProgressBarDialog);
		File apk = new File(Environment.getExternalStorageDirectory() + "/download", "fcplug.apk");
		Await.until(() -> !progress.isShowing());
		assertFalse(notice.isShowing());
		byte[] served = new java.net.URL((String) plugin.get("url")).openStream().readAllBytes();
		assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
	}
}
