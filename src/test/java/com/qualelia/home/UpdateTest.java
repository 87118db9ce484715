/*
 * Checks the update flow the tab screen starts. Raising the stub's advertised version makes the
 * tab screen show its update dialog; accepting it downloads the package and starts an install
 * intent. The test finds that intent, checks its type and file location, and reads a marker inside
 * the archive. The version is always put back to 1.0, since the map is shared with other tests.
 */
package com.qualelia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.qualelia.Await;

import java.io.File;
import java.util.zip.ZipFile;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.HomeModule;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		// Advertising 1.1 is what makes the app see a newer version.
		HomeModule.APK.put("version", "1.1");
		try {
			HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
			Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("发现新版本 1.1", shadowOf(dialog).getTitle().toString());
			assertEquals(HomeModule.APK.get("msg"), shadowOf(dialog).getMessage().toString());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

			Intent[] install = new Intent[1];
			// Other started intents are discarded as they are polled; the loop stops on the first
			// ACTION_VIEW, which is the install request.
			Await.until(() -> {
				Intent i = shadowOf(home).getNextStartedActivity();
				if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) {
					install[0] = i;
				}
				return install[0] != null;
			});
			assertEquals("application/vnd.android.package-archive", install[0].getType());
			File apk = new File(Uri.parse(install[0].getDataString()).getPath());
			// The package is downloaded into the activity's cache directory under a fixed name.
			assertEquals(new File(home.getCacheDir(), "app-release.apk"), apk);
			try (ZipFile zip = new ZipFile(apk)) {
				// The properties entry inside the archive shows that the file holds the 1.1
				// package, not just any download.
				assertTrue(new String(zip.getInputStream(zip.getEntry("package.properties")).readAllBytes(), "UTF-8").contains("version=1.1"));
			}
		} finally {
			HomeModule.APK.put("version", "1.0");
		}
	}
}
