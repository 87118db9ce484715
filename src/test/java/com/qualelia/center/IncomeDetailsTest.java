/*
 * Checks the withdrawal records, the about-withdrawing page, and the reading and system income
 * pages under Robolectric against the stub server. Tests log in by writing a Store-issued token
 * straight into preferences. They seed money through Store.credit or through real requests sent
 * with call, then read each ViewPager page as one string of its visible texts and poll until the
 * expected run appears. pageView selects a page, finds its fragment by the pager's fragment tag,
 * and falls back to an empty View so polling continues while the page is still being built.
 */
package com.qualelia.center;

import static com.qualelia.shop.DuoBaoTest.refreshing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qualelia.Await;
import com.qualelia.app.MainApp;
import com.qualelia.app.R;
import com.qualelia.app.RequestClient;
import com.qualelia.widget.refresh.XListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.User;
import stubserver.WalletModule;

/** Withdrawal records, about withdrawing, reading income and system income, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class IncomeDetailsTest {
	@BeforeClass
	public static void startServer() {
		StubServer.start();
	}

	static User logIn(String phone) {
		User u = Store.register(phone, "secret1", null);
		// Writing the token straight into preferences lets screens start logged in without the
		// login UI.
		MainApp.getSharedPreferences().edit().putString("token", Store.login(u)).commit();
		return u;
	}

	/** Every text shown under a view, joined. */
	static String texts(View v) {
		// Visibility is checked first, so hidden or gone views and all their children add nothing;
		// each visible TextView adds its text and a | separator, so a visible group holding 10.00元
		// and 处理中 gives 10.00元|处理中|.
		if (v.getVisibility() != View.VISIBLE) return "";
		if (v instanceof TextView) return ((TextView) v).getText() + "|";
		StringBuilder b = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return b.toString();
	}

	/** Shows a pager page and returns its view. */
	static View pageView(FragmentActivity a, int position) {
		((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(position, false);
		shadowOf(Looper.getMainLooper()).idle();
		// This tag follows the naming FragmentPagerAdapter gives its page fragments, so the
		// fragment is found without reaching into the adapter.
		Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
		// An empty View yields no text, which lets untilPage keep polling instead of throwing
		// while the page is not created yet.
		return f == null || f.getView() == null ? new View(a) : f.getView();
	}

	static String page(FragmentActivity a, int position) {
		return texts(pageView(a, position));
	}

	static void untilPage(FragmentActivity a, int position, String text) {
		Await.until(() -> page(a, position).contains(text));
	}

	static void call(String action, RequestParams p) {
		// A one-element array, because the anonymous handler can capture only effectively final
		// locals yet must flip the flag.
		final boolean[] done = new boolean[1];
		RequestClient.post(action, p, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				// onFinish runs after success and failure alike, so call returns either way.
				done[0] = true;
			}
		});
		Await.until(() -> done[0]);
	}

	@Test
	public void recordsShowThePendingWithdrawalThenTheDoneOne() {
		User u = logIn("13900000101");
		Store.credit(u, "other", 20, "活动奖励"); // income to withdraw
		RequestParams p = new RequestParams();
		p.put("token", u.token);
		p.put("method", "1");
		p.put("money", "10");
		p.put("mobile", "13900000101");
		call("WithDrawal", p);
		ActivityController<TakeMoneyRecordsActivity> c = Robolectric.buildActivity(TakeMoneyRecordsActivity.class).setup();
		// Page 1 holds pending records in the order amount, method label, mobile; page 0 must not
		// show this one yet.
		untilPage(c.get(), 1, "10.00元|话费充值|13900000101|");
		assertTrue(page(c.get(), 1).contains("处理中"));
		assertFalse(page(c.get(), 0).contains("10.00元"));

		WalletModule.payOut(u); // the operator pays it
		// The test relies on pause and resume to make the screen fetch both lists again after the
		// payout.
		c.pause().resume();
		untilPage(c.get(), 0, "已完成");
		Await.until(() -> !page(c.get(), 1).contains("10.00元"));
		// The 20 credited minus the 10 paid out leaves 10.
		assertEquals(10.0, Store.balance(u), 0.001);
	}

	@Test
	public void aFailureAfterLeavingOrARefreshWithoutNetworkEndsQuietly() {
		logIn("13900000105");
		StubServer.FAILING.add("AllList");
		try {
			ActivityController<ProfitDetailReadingActivity> c = Robolectric.buildActivity(ProfitDetailReadingActivity.class).setup();
			((ViewPager) c.get().findViewById(R.id.viewPager)).setCurrentItem(2, false);
			// The screen is torn down while its own AllList request is still out, so that
			// request's failure arrives after destruction and must end quietly.
			c.pause().stop().destroy();
			call("AllList", new RequestParams()); // by then the page's own request has failed too
		} finally {
			StubServer.FAILING.remove("AllList");
		}

		TakeMoneyRecordsActivity r = Robolectric.buildActivity(TakeMoneyRecordsActivity.class).setup().get();
		// With no active network the refresh is refused at once, so the toast and the refreshing
		// state are checked with no wait.
		shadowOf((ConnectivityManager) r.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		XListView list = pageView(r, 0).findViewById(R.id.profit_read_list);
		list.autoRefresh();
		assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
		assertFalse(refreshing(list));
	}

	@Test
	public void aboutWithdrawingShowsTitleAndText() {
		AboutTakeMoneyActivity a = Robolectric.buildActivity(AboutTakeMoneyActivity.class).setup().get();
		String shown = texts(a.getWindow().getDecorView());
		assertTrue(shown.startsWith("关于提现|"));
		assertTrue(shown.contains("满50元可申请支付宝提现"));
		a.findViewById(com.dalrozo.vj.R.id.back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void readingIncomeTodayMonthAllAndOneDay() {
		User u = logIn("13900000102");
		// Article reading and share rewards, straight into the ledger.
		Store.credit(u, "read", 0.10, "阅读：春天来了");
		Store.credit(u, "share", 0.25, "分享到 weixin：春天来了");
		Store.credit(u, "sign", 1.00, "每日签到");
		ProfitDetailReadingActivity a = Robolectric.buildActivity(ProfitDetailReadingActivity.class).setup().get();
		// 0.10 read plus 0.25 share gives 0.35; the 1.00 sign-in credit is not reading income and
		// must not appear.
		untilPage(a, 0, "0.35|");
		String today = page(a, 0);
		assertTrue(today, today.contains("阅读文章|1|微信分享|1|QQ空间分享|0|"));
		assertTrue(today.contains("分享到 weixin：春天来了|微信分享|0.25|"));
		assertFalse(today.contains("每日签到"));

		String day = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
		// Page 1 lists days and page 2 months; the first eight characters of the yyyy年MM月dd日 date
		// are its year and month.
		untilPage(a, 1, day + "|0.35|1|1|0|0|");
		untilPage(a, 2, day.substring(0, 8) + "|0.35|");

		ListView list = pageView(a, 1).findViewById(R.id.profit_read_list);
		// Clicking the day row starts the details screen, which the test builds from that started
		// intent.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		ProfitDetailsActivity d = Robolectric.buildActivity(ProfitDetailsActivity.class, next).setup().get();
		Await.until(() -> texts(d.getWindow().getDecorView()).contains("阅读：春天来了|阅读|0.10|"));
		// The leading | comes from an empty TextView shown before the date title.
		assertTrue(texts(d.getWindow().getDecorView()).startsWith("|" + day + "收益|0.35|"));
	}

	@Test
	public void systemIncomeInvitesSignInsAndOther() {
		User u = logIn("13900000103");
		Store.sendCode("13900000104");
		RequestParams p = new RequestParams();
		p.put("mobile", "13900000104");
		p.put("password", "secret1");
		p.put("code", Store.code("13900000104"));
		p.put("invitecode", u.inviteCode);
		// Registering through the real Regist action with u's invite code is what gives u the
		// invite reward.
		call("Regist", p); // a friend registers with the invite code
		Store.credit(u, "sign", 0.50, "每日签到");
		Store.credit(u, "other", 2.00, "新手任务");
		ProfitDetailSysActivity a = Robolectric.buildActivity(ProfitDetailSysActivity.class).setup().get();
		untilPage(a, 0, "|邀请奖励|邀请用户邀请好友 139****0104|");
		// The page's first text is the invite total as the Store computes it, to two decimals.
		assertTrue(page(a, 0).startsWith(String.format("%.2f|", Store.total(u, "invite"))));
		untilPage(a, 1, "0.50|签到奖励|" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "|0.50|");
		untilPage(a, 2, "2.00|其他奖励|新手任务|2.00|");
	}
}
