/*
 * Tests the DR offer wall as CooperationPlatformActivity opens it, under SDK level 35. open builds
 * the platform screen with a "platform" JSON extra whose "dr" value picks the wall page, clicks
 * the list's first item and starts DRActivity from the intent that click recorded. Views are found
 * by walking the decor view tree. Taps are real down and up events through dispatchTouchEvent, so
 * the SDK reports where they landed. Click, crash and download reports are read back from
 * SdkModule on StubServer, counted against a baseline taken before each action.
 */
package com.sellevo.dr.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualelia.Await;
import com.qualelia.home.CooperationPlatformActivity;
import com.sellevo.dr.cache.ConfigStore;
import com.sellevo.dr.cache.DiskCache;
import com.sellevo.dr.report.AdTracker;
import com.sellevo.dr.store.StringEncoder;
import com.sellevo.dr.view.assist.JSInterface;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.SdkModule;
import stubserver.StubServer;

/** The offer wall as CooperationPlatformActivity opens it: DRActivity with the wall's page id in "type". */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DRActivityTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	/** Taps the DR wall in CooperationPlatformActivity and starts what it asked for. */
	private static DRActivity open(int type) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent platform = new Intent(RuntimeEnvironment.getApplication(), CooperationPlatformActivity.class)
				.putExtra("platform", "{\"show\":1,\"dr\":" + type + "}");
		CooperationPlatformActivity c = Robolectric.buildActivity(CooperationPlatformActivity.class, platform).setup().get();
		ListView list = (ListView) c.findViewById(com.dalrozo.vj.R.id.listview);
		// populateItems gives the list child views, so the item click has a row to act on.
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(0);
		return Robolectric.buildActivity(DRActivity.class, shadowOf(c).getNextStartedActivity()).setup().get();
	}

	/** Every view of the type under v, in layout order. */
	private static <T extends View> List<T> all(View v, Class<T> type) {
		List<T> out = new ArrayList<>();
		// The view is added before its children, depth first, so the list follows layout order.
		if (type.isInstance(v)) {
			out.add(type.cast(v));
		}
		// The condition is checked on every pass, so a view that is not a ViewGroup adds no
		// children.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			out.addAll(all(((ViewGroup) v).getChildAt(i), type));
		}
		return out;
	}

	private static TextView find(View v, String text) {
		for (TextView t : all(v, TextView.class)) {
			if (text.equals(t.getText().toString())) {
				return t;
			}
		}
		return null;
	}

	/** How many clicks the server holds for the ad. */
	private static int clicks(String ad) {
		int n = 0;
		for (Map<String, String> m : SdkModule.reports("click")) {
			// The reports carry the offer id in "ad". Script ticks are reported with the ad value
			// "tick" and counted the same way.
			n += ad.equals(m.get("ad")) ? 1 : 0;
		}
		return n;
	}

	/** A real tap at the middle of the view; where it was, as the SDK reports it. */
	private static String tap(DRActivity a, View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// The tap point is the view's centre in window coordinates. A view at (100, 200) sized 80
		// by 40 gives "140.0x220.0".
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up event comes 50 ms after the down at the same point, so the pair reads as a tap.
		a.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		return x + "x" + y;
	}

	@Test
	public void showsBothOffersAndRunsEachButtonsActions() {
		DRActivity a = open(1);
		View root = a.getWindow().getDecorView();
		Await.until(() -> {
			List<ImageView> icons = all(root, ImageView.class);
			return find(root, "晴雨天气") != null && icons.size() == 2
					&& icons.get(0).getDrawable() != null && icons.get(1).getDrawable() != null;
		});
		assertTrue(find(root, "天天阅读") != null);

		// Reports pile up across tests, so the count taken here is the baseline and clicks is the
		// index of the first new report.
		int clicks = SdkModule.reports("click").size();
		String first = tap(a, find(root, "立即参与"));
		Await.until(() -> SdkModule.reports("click").size() == clicks + 1);
		assertEquals("正在为您打开", ShadowToast.getTextOfLatestToast());
		assertEquals("1", SdkModule.reports("click").get(clicks).get("ad"));
		assertEquals(first, SdkModule.reports("click").get(clicks).get("x_y_axis"));

		String second = tap(a, find(root, "下载试玩"));
		Await.until(() -> SdkModule.reports("click").size() == clicks + 2);
		assertEquals("正在为您下载", ShadowToast.getTextOfLatestToast());
		assertEquals("2", SdkModule.reports("click").get(clicks + 1).get("ad"));
		assertEquals(second, SdkModule.reports("click").get(clicks + 1).get("x_y_axis"));
	}

	@Test
	public void aCrashAfterTwoOpeningsIsReportedOnceAndHandedOn() {
		// The default handler is replaced with a recorder for this test and restored in the
		// finally block.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> handedOn = new ArrayList<>();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
		// the user has not allowed the phone state: the report still carries the crash
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setReadPhoneStatePermission(false);
		try {
			open(1);
			// DRActivity is opened twice, and the single crash must still yield exactly one new
			// report.
			open(1);
			int reports = SdkModule.reports("crash_report").size();
			RuntimeException crash = new RuntimeException("crash");
			// The current default handler was installed when DRActivity was opened. It must pass
			// the crash to the recorder exactly once.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
			assertEquals(Collections.singletonList(crash), handedOn);
			Await.until(() -> SdkModule.reports("crash_report").size() > reports);
			// The count is checked again after the wait, so a second report for the same crash
			// fails the test.
			assertEquals(reports + 1, SdkModule.reports("crash_report").size());
			assertTrue(SdkModule.reports("crash_report").get(reports).toString().contains("Exception message:crash"));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void closesWithTheToastWhenTheLayoutCannotBeHad() {
		DRActivity a = open(404);
		// A page whose layout cannot be fetched finishes the screen and shows the failure toast.
		Await.until(a::isFinishing);
		assertEquals("积分墙获取失败，请稍后重试", ShadowToast.getTextOfLatestToast());
	}

	/** Space 2 runs scripts at once on two views, one aimed at a view it lacks, starts its timer twice, and its button
	 * reports two shows. */
	@Test
	public void runsEachScriptOfThePageToItsEnd() {
		// These are baselines for the two script targets, the timer's ticks and the sign-in
		// button.
		int first = clicks("21"), second = clicks("23"), ticks = clicks("tick"), signed = clicks("24");
		DRActivity a = open(2);
		View root = a.getWindow().getDecorView();
		Await.until(() -> find(root, "签到领积分") != null);
		ImageView icon = all(root, ImageView.class).get(0);
		// The wait ends only after both scripts have reported, the timer has ticked and the icon's
		// bitmap has loaded.
		Await.until(() -> clicks("21") > first && clicks("23") > second && clicks("tick") > ticks
				&& ((BitmapDrawable) icon.getDrawable()).getBitmap() != null);
		tap(a, find(root, "签到领积分"));
		Await.until(() -> clicks("24") > signed);
		long end = System.currentTimeMillis() + 1500;
		// After 1.5 s more, the tick count must have risen by exactly one, even though the page
		// starts the timer twice.
		Await.until(() -> System.currentTimeMillis() > end);
		assertEquals(ticks + 1, clicks("tick"));
		// the icon's cache file holds its own keys, not the page's
		assertNull(ConfigStore.readProperty("http://api.backend.example/img/offer-daily.png", "time_" + AdTracker.getTimeKey()));

		Animation grow = icon.getAnimation();
		Transformation t = new Transformation();
		// With the start time at 0, sampling at half the duration must give a vertical scale of
		// 0.5, within 0.01.
		grow.setStartTime(0);
		grow.getTransformation(grow.getDuration() / 2, t);
		float[] m = new float[9];
		t.getMatrix().getValues(m);
		assertEquals(0.5f, m[Matrix.MSCALE_Y], 0.01f);
	}

	/** The web page's script asks drsdk.http twice for data the server does not have. */
	@Test
	public void answersThePageAgainAfterAFailedRequest() {
		DRActivity a = open(3);
		Await.until(() -> !all(a.getWindow().getDecorView(), WebView.class).isEmpty());
		WebView page = all(a.getWindow().getDecorView(), WebView.class).get(0);
		for (String id : new String[] {"1", "2"}) {
			// Both ids go to the same address, which the server cannot answer. Each must be
			// answered with a callback to back carrying its own id and "false".
			JSInterface.getInstance(a).http("http://drsdk.example/drsdk/offers?space=3", "back", id);
			Await.until(() -> ("javascript:back(\"" + id + "\",\"false\")").equals(shadowOf(page).getLastLoadedUrl()));
		}
	}

	/** An earlier, larger download of the same address is on the device. */
	@Test
	public void aDownloadReplacesAnOlderLargerFile() throws Exception {
		DRActivity a = open(3);
		View root = a.getWindow().getDecorView();
		Await.until(() -> find(root, "下载浏览器") != null);
		byte[] apk = Files.readAllBytes(Paths.get("stubs/server/data/apk/browser.apk"));
		// The download is stored in the download directory under the encoded address plus ".apk".
		File file = new File(DiskCache.getDownloadDir() + StringEncoder.encode("http://api.backend.example/download/qqbrowser.apk") + ".apk");
		// The existing file is filled with zeros to twice the real archive's length.
		Files.write(file.toPath(), new byte[apk.length * 2]);
		int reports = SdkModule.reports("download_report").size();
		tap(a, find(root, "下载浏览器"));
		Await.until(() -> SdkModule.reports("download_report").size() > reports);
		// After the download report, the file must hold exactly the served archive, so the longer
		// old contents are fully replaced.
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
	}
}
