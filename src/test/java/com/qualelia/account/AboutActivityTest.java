package com.qualelia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.qualelia.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
	@Test
	public void showsTitleAndGoesBack() {
		ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
		AboutActivity activity = controller.get();
		assertEquals("关于我们", ((TextView) activity.findViewById(R.id.nav_title)).getText().toString());
		activity.findViewById(com.dalrozo.vj.R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}
}
