/*
 * Covers the fans list, the invite screen with its copy and share paths, and the personal and
 * system message tabs, all under Robolectric on SDK 35 against the stub server. Each test logs a
 * fresh phone number in through ProfileTest.login, seeds users, credits or messages in Store, then
 * waits with Await for the lists and texts the screens build from the replies. Lists are read
 * through rows, which strips XListView's header and footer so counts are real rows. Failures and
 * share modes are switched through StubServer.FAILING or CenterModule.weixinNativeShare and always
 * switched back in finally, because both are static and shared.
 */
package com.qualelia.center;

import static com.qualelia.shop.DuoBaoTest.footer;
import static com.qualelia.shop.DuoBaoTest.refreshing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualelia.Await;
import com.qualelia.account.AccountActivity;
import com.qualelia.app.MainApp;
import com.qualelia.app.R;
import com.qualelia.bean.MessageBean;
import com.qualelia.plug.UpdateVersionManagerTest;
import com.qualelia.widget.refresh.XListView;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.CenterModule;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.User;

/** My fans (from FragmentMe), invite (from FragmentHome and the fans screen) and messages (from FragmentMe, FragmentHome and pushes). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FansInviteMessageTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The rows behind the list's header and footer. */
	private static ListAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		// Only a HeaderViewListAdapter is unwrapped; a plain adapter is returned as is, so counts
		// work either way.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	@Test
	public void fansArePagedWithTheirCountMoneyAndStars() {
		User u = ProfileTest.login("13822220000");
		// Twelve fans, 13822220101 to 13822220112 from the %02d format, each registered with u's
		// invite code; 40L keeps the product in long, since 40 days is 3,456,000,000 ms and would
		// overflow int.
		for (int i = 1; i <= 12; i++) {
			// fans of earlier months (this month's invites rank the users in another test)
			Store.register(String.format("138222201%02d", i), "123456", u.inviteCode).regTime -= 40L * 24 * 3600 * 1000;
		}
		// This single 0.5 credit under fans is what the screen must show as the fans profit,
		// formatted to two decimals.
		Store.credit(u, "fans", 0.5, "粉丝 138****0103 阅读分成");
		FansActiviy f = Robolectric.buildActivity(FansActiviy.class).setup().get();
		Await.until(() -> "12人".equals(text(f, R.id.my_fans_num)));
		assertEquals("0.50元", text(f, R.id.my_fans_profit));
		assertEquals("2星", text(f, R.id.user_level));
		ListView list = f.findViewById(R.id.list_fans);
		// The first page holds ten of the twelve fans; onLoadMore must fetch the remaining two.
		assertEquals(10, rows(list).getCount());
		f.onLoadMore();
		Await.until(() -> rows(list).getCount() == 12);
		f.findViewById(R.id.nav_right).performClick();
		assertEquals(InviteActivity.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void inviteCodeIsCopiedAndTheShareLinkGoesThroughThePopUp() {
		User u = ProfileTest.login("13822230000");
		// The profile is opened before and after truename is set on the server, and the invite
		// screen must then show the new name.
		ProfileTest.openProfile();
		u.profile.put("truename", "小红");
		ProfileTest.openProfile();
		// The link is expected to go through the popup with this set to 0; the finally block
		// restores 1 for the other tests.
		CenterModule.weixinNativeShare = 0;
		try {
			InviteActivity a = Robolectric.buildActivity(InviteActivity.class).setup().get();
			// The screen stores the fetched share link under invite_url, so waiting on it means
			// the link reply has arrived.
			Await.until(() -> !MainApp.getSharedPreferences().getString("invite_url", "").isEmpty());
			assertEquals("小红", text(a, R.id.user_name));
			assertEquals(u.inviteCode, text(a, R.id.user_invite_code));
			a.findViewById(R.id.user_invite_code).performClick();
			ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
			assertEquals(u.inviteCode, clip.getText().toString());
			assertEquals("邀请码已复制到剪贴板", ShadowToast.getTextOfLatestToast());

			a.findViewById(R.id.btn_send_link).performClick();
			Await.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
					.findViewById(R.id.tv_copy_url).performClick();
			// The copied link must end with the registration action and the inviter's id as
			// spreadid.
			assertTrue(clip.getText().toString().endsWith("do=Regist_new&spreadid=" + u.id));

			// without the browser, sharing through it downloads and installs it
			PopupWindow copied = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			a.findViewById(R.id.btn_send_link).performClick();
			// The new popup is told apart by identity, because the earlier one stays the latest
			// until the second appears.
			Await.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != copied);
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
					.findViewById(R.id.tv_brower_share).performClick();
			assertEquals("com.tencent.mtt", UpdateVersionManagerTest.downloadAndInstall(a).packageName);
		} finally {
			CenterModule.weixinNativeShare = 1;
		}
	}

	@Test
	public void inviteOpensWithoutAStoredProfileOrLinkAndTheTimelineGetsTheInviteText() {
		User u = ProfileTest.login("13822270000");
		// With the share URL failing and no profile stored, the screen must still open, survive
		// the send click, and leave the invite code empty.
		StubServer.FAILING.add("/share/getInvitationShareUrl.json");
		try {
			InviteActivity a = Robolectric.buildActivity(InviteActivity.class).setup().get();
			a.findViewById(R.id.btn_send_link).performClick();
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertEquals("", text(a, R.id.user_invite_code));
		} finally {
			StubServer.FAILING.remove("/share/getInvitationShareUrl.json");
		}
		InviteActivity a = Robolectric.buildActivity(InviteActivity.class).setup().get();
		Await.until(() -> !MainApp.getSharedPreferences().getString("invite_url", "").isEmpty());
		// Called directly rather than through the share UI; the started activity's Kdescription
		// extra carries the text to post.
		a.onShareClick(3, "WEIXIN_CIRCLE");
		String shared = shadowOf(a).getNextStartedActivity().getStringExtra("Kdescription");
		// The shared text doubles as the assertion message, so a failure prints it.
		assertTrue(shared, shared.contains(u.inviteCode) && shared.endsWith("do=Regist_new&spreadid=" + u.id));
	}

	@Test
	public void personalMessagesStartAgainAtPageOneAndARefreshStopsWhenTheServerFails() {
		User u = ProfileTest.login("13822280000");
		// Twelve messages give a full first page of ten and a second page of two.
		for (int i = 1; i <= 12; i++) {
			Store.message(u, "消息" + i, "内容" + i);
		}
		ActivityController<MessageActivity> m = Robolectric.buildActivity(MessageActivity.class).setup();
		XListView p = (XListView) list(m.get(), MessagePersonFragment.class);
		Await.until(() -> rows(p).getCount() == 10);
		footer(p).performClick();
		Await.until(() -> rows(p).getCount() == 12);
		ViewPager pager = m.get().findViewById(R.id.viewPager);
		// Switching to the other tab and back must reload from page one, dropping to ten rows with
		// the newest message first.
		pager.setCurrentItem(1, false);
		pager.setCurrentItem(0, false);
		Await.until(() -> rows(p).getCount() == 10);
		assertEquals("消息12", ((MessageBean) rows(p).getItem(0)).getTitle());

		StubServer.FAILING.add("MessageList");
		try {
			// With MessageList failing, the refresh must still end instead of leaving the list
			// refreshing.
			p.autoRefresh();
			Await.until(() -> !refreshing(p));
		} finally {
			StubServer.FAILING.remove("MessageList");
		}
		m.destroy();
	}

	@Test
	public void noticesLoadMoreAndASecondMessagesScreenHasItsOwnList() {
		// Notices are shared by all users and tests, so the loop tops them up to at least eleven,
		// enough for a second page.
		while (Store.messages(null).size() <= 10) {
			Store.message(null, "公告", "内容");
		}
		ProfileTest.login("13822290000");
		ActivityController<MessageActivity> first = Robolectric.buildActivity(MessageActivity.class).setup();
		ActivityController<MessageActivity> m = Robolectric.buildActivity(MessageActivity.class).setup();
		ListView n = list(m.get(), MessageSysFragment.class);
		// Each screen must own its list instance rather than share one with the other screen.
		assertTrue(n != list(first.get(), MessageSysFragment.class));
		Await.until(() -> rows(n).getCount() == 10);
		assertEquals(View.VISIBLE, footer(n).getVisibility());
		StubServer.FAILING.add("NoticesList");
		try {
			footer(n).performClick();
			// After the failed load-more the footer must return to its idle label so the user can
			// click again.
			Await.until(() -> "查看更多".equals(footer(n).getText().toString()));
		} finally {
			StubServer.FAILING.remove("NoticesList");
		}
		footer(n).performClick();
		// The retry must then load every notice the Store holds.
		Await.until(() -> rows(n).getCount() == Store.messages(null).size());
		m.destroy();
		first.destroy();
	}

	@Test
	public void readingAMessageOrNoticeLowersOnlyTheReadersUnreadCount() throws Exception {
		User other = ProfileTest.login("13822260000");
		// Another user's unread count is taken first, to prove that reading changes only the
		// reader's count.
		int othersUnread = unread(other.token);
		User u = ProfileTest.login("13822240000");
		Store.message(u, "提现成功", "你的提现已到账");
		Store.message(u, "邀请奖励", "好友已注册");
		ActivityController<MessageActivity> m = Robolectric.buildActivity(MessageActivity.class).setup();
		ListView p = list(m.get(), MessagePersonFragment.class), n = list(m.get(), MessageSysFragment.class);
		// The notice tab shows at most one page of ten, hence the min with the Store's count.
		Await.until(() -> rows(p).getCount() == 2 && rows(n).getCount() == Math.min(10, Store.messages(null).size()));
		int unread = unread(u.token);
		// Position 1 is the first row because the list's header takes position 0;
		// rows(p).getItem(0) is that same row, whose status must become 1.
		p.performItemClick(null, 1, 1);
		Await.until(() -> ((MessageBean) rows(p).getItem(0)).getStatus() == 1);
		assertEquals(unread - 1, unread(u.token));
		n.performItemClick(null, 1, 1);
		Await.until(() -> ((MessageBean) rows(n).getItem(0)).getStatus() == 1);
		assertEquals(unread - 2, unread(u.token));
		assertEquals(othersUnread, unread(other.token));
		m.destroy();
	}

	@Test
	public void personalMessagesLoadOnceLoggedIn() {
		ActivityController<MessageActivity> m = Robolectric.buildActivity(MessageActivity.class).setup();
		// With no stored token, the screen first asks for login by starting AccountActivity for a
		// result.
		Intent login = shadowOf(m.get()).getNextStartedActivityForResult().intent;
		assertEquals(AccountActivity.class.getName(), login.getComponent().getClassName());
		User u = ProfileTest.login("13822250000");
		Store.message(u, "欢迎", "欢迎加入");
		// The login happens through Store while the account screen is never shown, so the OK
		// result alone must make the tab load.
		shadowOf(m.get()).receiveResult(login, Activity.RESULT_OK, null);
		ListView p = list(m.get(), MessagePersonFragment.class);
		Await.until(() -> rows(p).getCount() == 1);
		m.destroy();
	}

	private static ListView list(MessageActivity m, Class<?> tab) {
		for (Fragment f : m.getSupportFragmentManager().getFragments()) {
			if (tab.isInstance(f)) {
				// Both tabs' fragments use the list id list_message_sys; a tab with no attached
				// fragment gives null.
				return f.getView().findViewById(R.id.list_message_sys);
			}
		}
		return null;
	}

	/** The badge count the home and me tabs ask NoreadNums for. */
	private static int unread(String token) throws Exception {
		// Asks the server directly, outside the app, so the count reflects the server's state
		// rather than any screen's.
		try (InputStream in = new URL("https://api.backend.example/api.php?do=NoreadNums&token=" + token).openStream()) {
			// The \A delimiter makes Scanner return the whole body as one token; the count is read
			// from data.notice_nums.
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("data").getInt("notice_nums");
		}
	}
}
