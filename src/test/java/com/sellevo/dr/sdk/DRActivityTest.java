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
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(0);
		return Robolectric.buildActivity(DRActivity.class, shadowOf(c).getNextStartedActivity()).setup().get();
	}

	private static <T extends View> T find(View v, Class<T> type, String text) {
		if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
			return type.cast(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void showsTheLayoutAndRunsTheButtonsActions() {
		DRActivity a = open(1);
		View root = a.getWindow().getDecorView();
		Await.until(() -> find(root, TextView.class, "下载应用领积分") != null
				&& find(root, ImageView.class, null) != null && find(root, ImageView.class, null).getDrawable() != null);

		TextView join = find(root, TextView.class, "立即参与");
		int[] at = new int[2];
		join.getLocationInWindow(at);
		float x = at[0] + join.getWidth() / 2f, y = at[1] + join.getHeight() / 2f;
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		Await.until(() -> !SdkModule.reports("click").isEmpty());

		assertEquals("正在为您打开", ShadowToast.getTextOfLatestToast());
		Map<String, String> click = SdkModule.reports("click").get(0);
		assertEquals("1", click.get("ad"));
		assertEquals(x + "x" + y, click.get("x_y_axis"));
	}

	@Test
	public void closesWithTheToastWhenTheLayoutCannotBeHad() {
		DRActivity a = open(404);
		Await.until(a::isFinishing);
		assertEquals("积分墙获取失败，请稍后重试", ShadowToast.getTextOfLatestToast());
	}
}
