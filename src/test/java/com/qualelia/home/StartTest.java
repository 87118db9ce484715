/*
 * Tests the app's entry path: the splash, the first-run guide, the tabs, channel-based hiding,
 * shared article links and the stored city. afterSplash builds the splash, advances two seconds
 * and returns the next started intent. The channel test swaps the analytics channel before
 * building the tabs and restores it in finally. The link tests pass an intent from Home.link and
 * read both the screens it starts and the URL the article web view loads.
 */
package com.qualelia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.qualelia.Await;
import com.qualelia.app.MainApp;
import com.qualelia.app.R;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	/** The splash's next screen, two seconds after it starts. */
	static Intent afterSplash() {
		MainEntrance splash = Robolectric.buildActivity(MainEntrance.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void firstRunShowsTheGuideThenTheTabs() {
		Intent next = afterSplash();
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
		// The guide clears isFirst as soon as it opens, before its button is clicked; that is why
		// the second afterSplash in this test goes to the tabs.
		assertFalse(MainApp.getSharedPreferences().getBoolean("isFirst", true));
		welcome.findViewById(R.id.btn_start).performClick();
		Intent home = shadowOf(welcome).getNextStartedActivity();
		HomeActivity2 tabs = Robolectric.buildActivity(HomeActivity2.class, home).setup().get();
		assertTrue(tabs.getSupportFragmentManager().findFragmentById(R.id.fl_content_frame) instanceof FragmentHome);
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.rb_tab_duobao).getVisibility());

		// a later start goes straight to the tabs
		assertEquals(HomeActivity2.class.getName(), afterSplash().getComponent().getClassName());
	}

	/**
	 * The channel is set before the tabs are built, because the tab screen reads it when it is
	 * created.
	 */
	static HomeActivity2 onChannel(String channel) {
		MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(RuntimeEnvironment.getApplication(), "stub", channel));
		return Robolectric.buildActivity(HomeActivity2.class).setup().get();
	}

	@Test
	public void channelsHideTheDuoBaoTabAndTheCooperationEntry() {
		Context app = RuntimeEnvironment.getApplication();
		// The current channel is saved so that finally can restore it for tests that run later.
		String channel = AnalyticsConfig.getChannel(app);
		try {
			HomeActivity2 tabs = onChannel("noduobaonowall");
			// This channel hides both views as soon as the screen is built, so no wait is needed.
			assertEquals(View.GONE, tabs.findViewById(R.id.rb_tab_duobao).getVisibility());
			assertEquals(View.GONE, tabs.findViewById(R.id.home_activity).getVisibility());
			// taskConfig turns the cooperation entry off on this one
			HomeActivity2 xiaomi = onChannel("xiaomi");
			assertEquals(View.VISIBLE, xiaomi.findViewById(R.id.rb_tab_duobao).getVisibility());
			// The entry is hidden only after the task config arrives from the server, so the test
			// polls for it.
			Await.until(() -> xiaomi.findViewById(R.id.home_activity).getVisibility() == View.GONE);
		} finally {
			MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(app, "stub", channel));
		}
	}

	@Test
	public void sharedLinkOpensTheArticleOverTheTabs() {
		MainEntrance splash = Robolectric.buildActivity(MainEntrance.class, Home.link("{\"article_id\":\"1\",\"title\":\"早起的五个好习惯\","
				+ "\"article_type\":\"1\",\"article_reader\":\"1\",\"channel\":\"1,2,4,8\",\"showNotice\":\"1\"}")).setup().get();
		// A link with article data finishes the splash at once, with no two-second wait.
		assertTrue(splash.isFinishing());
		Intent[] opened = Home.opened(splash);
		assertEquals(HomeActivity2.class.getName(), opened[0].getComponent().getClassName());
		assertEquals(NewsDetailActivity.class.getName(), opened[1].getComponent().getClassName());
		NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, opened[1]).setup().get();
		WebView web = (WebView) page.getSupportFragmentManager().findFragmentById(R.id.fragment_stub).getView();
		String url = shadowOf(web).getLastLoadedUrl();
		// The message names the URL if the check fails; only the host, the action and the article
		// id are checked, not the full query.
		assertTrue(url, url.startsWith("https://api.backend.example/api.php?") && url.contains("do=ArticleInfo") && url.contains("article_id=1"));
		// The share button shows the share-to-earn label on this article page.
		assertEquals("分享赚钱", ((TextView) page.findViewById(R.id.nav_right)).getText().toString());
	}

	@Test
	public void aLinkWithoutArticleDataStartsAsUsual() {
		// Data that is not JSON is ignored, and the splash still finishes on its timer.
		MainEntrance splash = Robolectric.buildActivity(MainEntrance.class, Home.link("不是文章")).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void withThePermissionsHeldTheSplashStoresTheCity() {
		// With these permissions already granted the splash goes straight to locating the device,
		// instead of requesting them.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.READ_PHONE_STATE);
		System.setProperty("amap.lat", "30.27");
		System.setProperty("amap.lng", "120.15");
		System.setProperty("amap.city", "杭州市");
		try {
			Robolectric.buildActivity(MainEntrance.class).setup();
			// Runs the queued main-looper tasks so that the city is stored before it is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("杭州市", MainApp.getSharedPreferences().getString("city", ""));
		} finally {
			System.clearProperty("amap.lat");
			System.clearProperty("amap.lng");
			// The properties are process-wide, so they are cleared to keep later tests from seeing
			// this location.
			System.clearProperty("amap.city");
		}
	}
}
