/*
 * Checks the plug-in update flow against StubServer. The test reads the plug-in entry from
 * share_config.json and asserts that UpdateVersionManager reports that version and package as an
 * update. It then shows the notice and checks its text. downloadAndInstall taps the notice, waits
 * for the package-archive view intent, and parses the archive that the intent's path points to. It
 * needs only an activity whose latest dialog is the download notice, and it leaves the installed
 * package's details for the caller to compare.
 */
package com.qualelia.plug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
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

import java.util.Map;

import stubserver.Data;
import stubserver.StubServer;

/** The share plug-in offered by the article and invite screens: notice, the download from the server, then its install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateVersionManagerTest {
	/**
	 * Runs once before any test in the class, so the download URL taken from the config has a
	 * server to answer it.
	 */
	@BeforeClass
	public static void startServer() {
		StubServer.start();
	}

	/** Taps the download notice's button; the package that the install intent opens once the download ends. */
	public static PackageInfo downloadAndInstall(Activity a) {
		// Storage has to read as mounted before the tap, since the download is written to storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
		// The tap must replace the notice with the progress dialog, which shows the download has
		// started.
		assertTrue(ShadowDialog.getLatestDialog() instanceof MyProgressBarDialog);
		// A one-element array lets the lambda keep the intent it finds, because a lambda can only
		// capture effectively final locals.
		Intent[] install = new Intent[1];
		Await.until(() -> {
			// Each poll drains the queue of started activities and skips intents of any other
			// type. The loop ends at the first package-archive intent or when the queue is empty.
			for (Intent i = shadowOf(a).getNextStartedActivity(); install[0] == null && i != null; i = shadowOf(a).getNextStartedActivity()) {
				install[0] = "application/vnd.android.package-archive".equals(i.getType()) ? i : null;
			}
			return install[0] != null;
		});
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		// The path of the intent's data URI is handed to the package manager, which reads the
		// package name and version code from the archive file.
		return a.getPackageManager().getPackageArchiveInfo(install[0].getData().getPath(), 0);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void pluginIsDownloadedFromTheServerAndInstalled() {
		Map<String, Object> config = Data.json("share_config.json");
		Map<String, Object> plugin = (Map<String, Object>) config.get("plugin");
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		UpdateVersionManager manager = new UpdateVersionManager(a);
		// A JSON number may be parsed as any Number subclass, so it goes through intValue rather
		// than a cast to Integer.
		int versionCode = ((Number) plugin.get("version_code")).intValue();
		assertTrue(manager.isUpdate(versionCode, (String) plugin.get("package_name"), a));

		manager.showNoticeDialog((String) plugin.get("url"), "fcplug.apk", false);
		Dialog notice = ShadowDialog.getLatestDialog();
		assertEquals("此方式分享微信，手机需安装QQ浏览器，马上带您下载安装。",
				((TextView) notice.findViewById(R.id.tv_dialog_content)).getText().toString());
		PackageInfo installed = downloadAndInstall(a);
		// The download flow must have dismissed the notice by the time the install intent appears.
		assertFalse(notice.isShowing());
		assertEquals(plugin.get("package_name"), installed.packageName);
		assertEquals(versionCode, installed.versionCode);
	}
}
