/*
 * Checks CooperationPlatformActivity, which builds its list from the JSON map passed in the
 * "platform" extra, and the two activities its rows open. The user id is stored first because the
 * Ofwow wall puts it into its URL. Each row click is read back from the next started intent, and
 * the Ofwow one is built to check the loaded URL and its key handling.
 */
package com.qualelia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualelia.app.MainApp;
import com.qualelia.constant.AppConfig;
import com.qualelia.cooperate.OfwowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The feed's cooperation entry: the walls its platform map enables, each opened from the list. */
@RunWith(RobolectricTestRunner.class)
public class CooperationPlatformActivityTest {
	@Test
	public void listsTheEnabledWallsAndOpensThem() {
		// The stored user id 42 appears twice in the Ofwow URL, as device_key and as member_id.
		MainApp.getSharedPreferences().edit().putString("user_id", "42").commit();
		Intent intent = new Intent(MainApp.getInst(), CooperationPlatformActivity.class)
				.putExtra("platform", "{\"show\":1,\"ofwow\":1,\"dr\":3}");
		CooperationPlatformActivity a = Robolectric.buildActivity(CooperationPlatformActivity.class, intent).setup().get();
		ListView list = (ListView) a.findViewById(com.dalrozo.vj.R.id.listview);
		shadowOf(list).populateItems();
		// The map lists three keys, but only two rows are shown, Ofwow first.
		assertEquals(2, list.getCount());
		assertEquals("Ofwow 任务墙", ((TextView) list.getChildAt(0)).getText().toString());

		shadowOf(list).performItemClick(0);
		Intent ofwow = shadowOf(a).getNextStartedActivity();
		OfwowActivity wall = Robolectric.buildActivity(OfwowActivity.class, ofwow).setup().get();
		WebView web = (WebView) wall.findViewById(com.dalrozo.vj.R.id.webview);
		assertEquals(AppConfig.OFWOW_URL + "&device_key=42&member_id=42", shadowOf(web).getLastLoadedUrl());
		// a volume key keeps the wall open and does its own work
		assertFalse(wall.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(wall.isFinishing());

		shadowOf(list).performItemClick(1);
		Intent dr = shadowOf(a).getNextStartedActivity();
		assertEquals("com.sellevo.dr.sdk.DRActivity", dr.getComponent().getClassName());
		// The "dr" value 3 from the platform map is passed on as the int extra "type".
		assertEquals(3, dr.getIntExtra("type", -1));
	}
}
