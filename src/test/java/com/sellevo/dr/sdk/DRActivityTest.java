package com.sellevo.dr.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualelia.Await;
import com.qualelia.home.CooperationPlatformActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(0);
		return Robolectric.buildActivity(DRActivity.class, shadowOf(c).getNextStartedActivity()).setup().get();
	}

	/** Every view of the type under v, in layout order. */
	private static <T extends View> List<T> all(View v, Class<T> type) {
		List<T> out = new ArrayList<>();
		if (type.isInstance(v)) {
			out.add(type.cast(v));
		}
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

	/** A real tap at the middle of the view; where it was, as the SDK reports it. */
	private static String tap(DRActivity a, View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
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
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> handedOn = new ArrayList<>();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
		try {
			open(1);
			open(1);
			int reports = SdkModule.reports("crash_report").size();
			RuntimeException crash = new RuntimeException("crash");
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
			assertEquals(Collections.singletonList(crash), handedOn);
			Await.until(() -> SdkModule.reports("crash_report").size() > reports);
			assertEquals(reports + 1, SdkModule.reports("crash_report").size());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void closesWithTheToastWhenTheLayoutCannotBeHad() {
		DRActivity a = open(404);
		Await.until(a::isFinishing);
		assertEquals("积分墙获取失败，请稍后重试", ShadowToast.getTextOfLatestToast());
	}
}
