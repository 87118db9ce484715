package com.qualelia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.qualelia.app.MainApp;
import com.qualelia.app.R;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
		assertFalse(MainApp.getSharedPreferences().getBoolean("isFirst", true));
		welcome.findViewById(R.id.btn_start).performClick();
		Intent home = shadowOf(welcome).getNextStartedActivity();
		HomeActivity2 tabs = Robolectric.buildActivity(HomeActivity2.class, home).setup().get();
		assertTrue(tabs.getSupportFragmentManager().findFragmentById(R.id.fl_content_frame) instanceof FragmentHome);
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.rb_tab_duobao).getVisibility());

		// a later start goes straight to the tabs
		assertEquals(HomeActivity2.class.getName(), afterSplash().getComponent().getClassName());
	}
}
