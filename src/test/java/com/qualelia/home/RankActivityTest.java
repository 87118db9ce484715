/*
 * Both rank tabs live as fragments in one RankActivity, index 0 for earners and index 1 for
 * inviters. The test builds ledgers and invite links in the store first, logs in with only a
 * token, and then waits until both headline labels have loaded before it fills and reads the list
 * rows. The second test holds the store's lock so that the replies can only arrive after the
 * activity has been destroyed.
 */
package com.qualelia.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualelia.Await;
import com.qualelia.app.MainApp;
import com.qualelia.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.User;

/** Ranks from the feed: earners overall and inviters this month, computed from all users' ledgers and invites. */
@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {
	@BeforeClass
	public static void startServer() {
		StubServer.start();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void earnersAndInvitersAreRanked() {
		User me = Store.register("13900008301", "123456", null);
		User top = Store.register("13900008302", "123456", null);
		// Total income counts only the positive entries: 200 + 100 = 300, and the -250 withdrawal
		// leaves it unchanged, while top has 500, so me ranks 2nd.
		Store.credit(me, "read", 200, "阅读");
		Store.credit(me, "share", 100, "转发");
		Store.credit(me, "withdraw", -250, "提现");
		Store.credit(top, "invite", 500, "邀请");
		// i = 0..3 use me's code and i = 4..8 use top's, so me has 4 invitees and top has 5; the
		// phone numbers run from 13900008310 to 13900008318.
		for (int i = 0; i < 9; i++) {
			Store.register("1390000831" + i, "123456", i < 4 ? me.inviteCode : top.inviteCode);
		}
		MainApp.getSharedPreferences().edit().putString("token", Store.login(me)).commit();
		RankActivity a = Robolectric.buildActivity(RankActivity.class).setup().get();
		Fragment left = a.getSupportFragmentManager().getFragments().get(0);
		Fragment right = a.getSupportFragmentManager().getFragments().get(1);
		// The two tabs load separately, so the test waits until both headline labels hold text.
		Await.until(() -> text(left.getView(), R.id.rank_left).length() > 0 && text(right.getView(), R.id.rank_right).length() > 0);
		assertEquals("我的总收益 300.00 元，排名第 2 名", text(left.getView(), R.id.rank_left));
		assertEquals("本月邀请 4 人，排名第 2 名", text(right.getView(), R.id.rank_right));

		ListView earners = (ListView) left.getView().findViewById(R.id.list_rank);
		// ListView rows are only created at layout, so populateItems makes the adapter's children
		// before getChildAt is called.
		shadowOf(earners).populateItems();
		// The phone number is masked: its first three and last four digits are kept and the four
		// middle digits become stars, so 13900008302 becomes 139****8302.
		assertEquals("139****8302", text(earners.getChildAt(0), R.id.rank_user));
		assertEquals("500.00", text(earners.getChildAt(0), R.id.rank_right));
		assertEquals("2", text(earners.getChildAt(1), R.id.rank_num));
		ListView inviters = (ListView) right.getView().findViewById(R.id.list_rank);
		shadowOf(inviters).populateItems();
		assertEquals("139****8302", text(inviters.getChildAt(0), R.id.rank_user));
		assertEquals("5", text(inviters.getChildAt(0), R.id.rank_right));
	}

	@Test
	public void repliesAfterTheUserLeftCloseTheProgressDialog() {
		MainApp.getSharedPreferences().edit().putString("token", Store.login(Store.register("13900008321", "123456", null))).commit();
		TextView invites;
		// the server answers once the user has left: it waits for the store this test holds
		synchronized (Store.class) {
			ActivityController<RankActivity> c = Robolectric.buildActivity(RankActivity.class).setup();
			invites = (TextView) c.get().getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rank_right);
			// The whole lifecycle to destroy runs while the lock is held; leaving the block lets
			// the server answer an activity that is already gone.
			c.pause().stop().destroy();
		}
		// Passes only once the late reply has hidden the progress dialog and still set the invites
		// label on the destroyed screen.
		Await.until(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing() && invites.length() > 0);
	}
}
