/*
 * Exercises the sign-in screen against the stub server. signIn builds the screen, clicks the
 * button and waits for the given toast, so it works for success and refusal alike. The tests then
 * check the button, the streak label, today's calendar cell and the store's ledger. The failure
 * case switches the stub's "Sign" action to fail for one click and always switches it back.
 */
package com.qualelia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.qualelia.Await;
import com.qualelia.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.User;

/** Daily sign-in from the feed's entry: history and calendar, rules, the sign with its reward. */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {
	@BeforeClass
	public static void startServer() {
		StubServer.start();
	}

	private static SignActivity signIn(String toast) {
		SignActivity a = Robolectric.buildActivity(SignActivity.class).setup().get();
		a.findViewById(R.id.btn_sign).performClick();
		Await.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
		return a;
	}

	@Test
	public void signInShowsTheDayAndCreditsTheReward() {
		User u = Home.login("13900008201");
		SignActivity a = signIn("签到成功，获得 0.10 元");
		// The policy text loads separately from the sign reply, so it is polled.
		Await.until(() -> ((TextView) a.findViewById(R.id.sign_policy)).getText().toString().startsWith("每天签到奖励 0.10 元"));
		Button sign = (Button) a.findViewById(R.id.btn_sign);
		assertEquals("已签到", sign.getText().toString());
		assertFalse(sign.isEnabled());
		assertEquals("已连续签到 1 天", ((TextView) a.findViewById(R.id.signed_day)).getText().toString());
		GridView calendar = (GridView) a.findViewById(R.id.calendarView);
		Calendar first = Calendar.getInstance();
		int today = first.get(Calendar.DAY_OF_MONTH);
		first.set(Calendar.DAY_OF_MONTH, 1);
		// The calendar cell index is DAY_OF_WEEK of the 1st minus 2 plus today: if the 1st is a
		// Wednesday (4) and today is the 10th, the cell is 4 - 2 + 10 = 12.
		int cell = first.get(Calendar.DAY_OF_WEEK) - 2 + today;
		assertTrue(calendar.getAdapter().getView(cell, null, calendar).isSelected());
		// A neighbouring cell must not be selected as well; cell 1 is used when the cell is 0,
		// since -1 does not exist.
		assertFalse(calendar.getAdapter().getView(cell == 0 ? 1 : cell - 1, null, calendar).isSelected());
		assertEquals(0.10, Store.total(u, "sign"), 1e-9);
	}

	@Test
	public void secondSignInTheSameDayIsRefused() {
		User u = Home.login("13900008202");
		signIn("签到成功，获得 0.10 元");
		// A fresh screen on the same day gets the refusal toast, and its button still turns to the
		// signed state.
		SignActivity again = signIn("今天已经签到过了，明天再来吧");
		Await.until(() -> "已签到".equals(((Button) again.findViewById(R.id.btn_sign)).getText().toString()));
		// The refused sign adds no ledger entry, so there is one entry and a 0.10 balance.
		assertEquals(1, Store.entries(u).size());
		assertEquals(0.10, Store.balance(u), 1e-9);
	}

	@Test
	public void aFailedSignClosesTheProgressDialog() {
		Home.login("13900008203");
		SignActivity a = Robolectric.buildActivity(SignActivity.class).setup().get();
		// The screen's initial load has its own progress dialog; waiting for it to close ensures
		// the final check sees the sign's dialog.
		Await.until(() -> ((TextView) a.findViewById(R.id.sign_policy)).length() > 0
				&& ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
		// The toast count is taken as a baseline, because the failure's toast text is not fixed by
		// this test.
		int toasts = ShadowToast.shownToastCount();
		StubServer.FAILING.add("Sign");
		try {
			a.findViewById(R.id.btn_sign).performClick();
			Await.until(() -> ShadowToast.shownToastCount() > toasts);
		} finally {
			// FAILING is static on the server, so it is cleared in finally to keep later tests
			// from failing too.
			StubServer.FAILING.remove("Sign");
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
