/*
 * Drives the DuoBao screens with Robolectric against StubServer, starting each screen from the
 * intent the previous click recorded. login registers a user, credits the balance and writes the
 * token, money and coins into shared preferences, where the screens read them. buy posts a
 * purchase straight to the server's ProductBuy action with that token. cart and shopCart walk from
 * the round's detail through the cart to the pay screen. Lists are read through their adapters
 * with header and footer rows left out, and WebView pages are fetched again from the URL they last
 * loaded. Screens load asynchronously, so tests wait with Await.until, and each test registers its
 * own phone number.
 */
package com.qualelia.shop;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualelia.Await;
import com.qualelia.app.MainApp;
import com.qualelia.app.R;
import com.qualelia.home.DuoBaoFragment;
import com.qualelia.home.HomeActivity2;
import com.qualelia.widget.refresh.XListView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.User;

/** The DuoBao jobs through their screens and the server replacement; screens start from the intents the app makes. */
@RunWith(RobolectricTestRunner.class)
public class DuoBaoTest {
	@BeforeClass
	public static void startServer() {
		StubServer.start();
	}

	/** A user with this balance, logged in as the app keeps it (token, cached money and coins). */
	static User login(String phone, double money) {
		User u = Store.register(phone, "secret1", null);
		// A balance of zero or less skips the credit, so that user starts with nothing to spend.
		if (money > 0) {
			Store.credit(u, "other", money, "test");
		}
		// money is written with two decimals and fb as the whole part: a balance of 10 gives
		// "10.00" and "10". commit writes synchronously, so the next screen already sees the
		// token.
		MainApp.getSharedPreferences().edit().putString("token", Store.login(u))
				.putString("money", String.format("%.2f", money)).putString("fb", String.valueOf((int) money)).commit();
		return u;
	}

	static <T extends Activity> T start(Class<T> c, Intent intent) {
		// setup takes the activity through create, start and resume, so its first load has been
		// requested when it returns.
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/** Clicks the view and starts the screen it opened. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Activity from, int viewId, Class<T> expected) {
		from.findViewById(viewId).performClick();
		// getNextStartedActivity takes the intent off the queue. If the click started nothing, it
		// returns null and the next line fails.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return start(expected, next);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Items of a list (without the list's header and footer). */
	static int items(android.widget.ListView list) {
		// The adapter counts header and footer rows too. An adapter count of 12 with one header
		// and one footer gives 10 items. A list without an adapter yet counts as empty.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The row the list shows for item i. */
	static View row(android.widget.ListView list, int i) {
		ListAdapter a = list.getAdapter();
		// Item i sits after the header rows. A null convertView makes the adapter build a fresh
		// row.
		return a.getView(i + list.getHeaderViewsCount(), null, list);
	}

	/** The list's pull-to-refresh indicator shows (its header row's content). */
	public static boolean refreshing(ListView list) {
		// Position 0 is the pull-to-refresh header. Its first child is visible only while the
		// refresh indicator shows.
		return ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0).getVisibility() == View.VISIBLE;
	}

	/** The load-more text of the list's footer row. */
	public static TextView footer(ListView list) {
		// The last adapter position is the footer row, whose first child holds the load-more text.
		return (TextView) ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The page the WebView loaded, as the server serves it. */
	static String page(WebView web) throws Exception {
		String url = shadowOf(web).getLastLoadedUrl();
		// Only shop pages are expected here. Fetching the URL again returns the same page the
		// server gave the WebView.
		assertTrue(url, url.startsWith("https://api.shop"));
		return read(new URL(url).openConnection());
	}

	static String read(URLConnection c) throws Exception {
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
			// The "\A" delimiter matches only at the start of input, so next() returns the whole
			// body. An empty body makes next() throw.
			return s.useDelimiter("\\A").next();
		}
	}

	/** A buy-in of the logged-in user straight through the server's purchase action. */
	static void buy(String productId, int num) throws Exception {
		// setDoOutput makes the connection send a POST. The form body uses the token that login
		// stored, so a user must be logged in first.
		URLConnection c = new URL("https://api.backend.example/api.php?do=ProductBuy").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("token=" + MainApp.getSharedPreferences().getString("token", "") + "&product_id="
				+ productId + "&num=" + num).getBytes(StandardCharsets.UTF_8));
		// The response must report status 1, which the tests take as an accepted purchase.
		assertTrue(read(c).contains("\"status\":1"));
	}

	/** Opens the round's detail, the cart with count-1 presses of "+", and the pay screen it submits to. */
	static OrderPayActivity cart(String productId, int count) {
		// The pay screen is whatever the cart's submit button starts.
		return open(shopCart(productId, count), R.id.btn_submit, OrderPayActivity.class);
	}

	static ShopCartActivity shopCart(String productId, int count) {
		DuoBaoProductDetailActivity detail = start(DuoBaoProductDetailActivity.class,
				new Intent().putExtra("productId", productId));
		// Waiting for the title ensures the round has loaded before the attend button is pressed.
		Await.until(() -> text(detail, R.id.product_title).length() > 0);
		ShopCartActivity cart = open(detail, R.id.btn_attend, ShopCartActivity.class);
		// The cart opens with a count of 1, so reaching count takes count - 1 presses: 5 takes 4.
		for (int i = 1; i < count; i++) {
			cart.findViewById(R.id.btn_add).performClick();
		}
		assertEquals(String.valueOf(count), text(cart, R.id.buy_number));
		return cart;
	}

	@Test
	public void listShowsRoundsByPagesOfTenAndOpensAbout() {
		ActivityController<DuoBaoActivity> c = Robolectric.buildActivity(DuoBaoActivity.class).setup();
		DuoBaoActivity a = c.get();
		XListView list = a.findViewById(R.id.list_duobao);
		// The first page holds 10 rounds. Loading more appends the remaining 2, which makes 12.
		Await.until(() -> items(list) == 10);
		assertEquals("小米充电宝 10000mAh", text(row(list, 0), R.id.bao_title));
		a.onLoadMore();
		Await.until(() -> items(list) == 12);
		assertEquals("千元智能手机", text(row(list, 11), R.id.bao_title));
		assertEquals("999", text(row(list, 11), R.id.bao_need_time));

		AboutDuoBaoActivity about = open(a, R.id.about_duobao, AboutDuoBaoActivity.class);
		assertEquals("关于1元夺宝", text(about, R.id.nav_title));
		// Pausing and resuming reloads from the first page, so the list leaves 12 items and row 0
		// is the first round again.
		c.pause().resume();
		Await.until(() -> items(list) != 12);
		assertEquals("小米充电宝 10000mAh", text(row(list, 0), R.id.bao_title));
	}

	@Test
	public void lotteryTabListsTheRounds() {
		HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
		home.findViewById(R.id.rb_tab_duobao).performClick();
		// Idling the looper commits the tab's fragment, so its view exists for tabView.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View tab = tabView(home);
		Await.until(() -> items(tab.findViewById(R.id.list_duobao)) == 10);
		// Inside the home tab, the list's back button is hidden and the right-hand nav text opens
		// the records.
		assertEquals(View.GONE, tab.findViewById(com.dalrozo.vj.R.id.back).getVisibility());
		assertEquals("夺宝记录", ((android.widget.TextView) tab.findViewById(R.id.nav_right)).getText().toString());
	}

	private static View tabView(HomeActivity2 home) {
		// Returns null when no DuoBaoFragment is attached yet.
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (f instanceof DuoBaoFragment) {
				return f.getView();
			}
		}
		return null;
	}

	@Test
	public void detailShowsTheRoundItsRulePicturesAndBuyIns() throws Exception {
		login("13900000201", 10);
		// These two shares are the single attend record that the records list shows below.
		buy("7", 2);
		DuoBaoProductDetailActivity d = start(DuoBaoProductDetailActivity.class, new Intent().putExtra("productId", "7"));
		Await.until(() -> text(d, R.id.product_title).equals("自拍杆三脚架"));
		assertEquals("13", text(d, R.id.product_remain_number));
		assertEquals(13, ((ProgressBar) d.findViewById(R.id.bao_progress)).getProgress());

		CalcuateRuleActiviy rule = open(d, R.id.layout_calcuate_rule, CalcuateRuleActiviy.class);
		assertTrue(page(rule.findViewById(R.id.webView)).contains("幸运号码"));
		ProductDetailImageActivity pictures = open(d, R.id.layout_picture_detail, ProductDetailImageActivity.class);
		assertTrue(page(pictures.findViewById(R.id.webView)).contains("蓝牙遥控"));
		AttendRecordsActivity records = open(d, R.id.layout_current_attend, AttendRecordsActivity.class);
		XListView list = records.findViewById(R.id.list_duobao);
		Await.until(() -> items(list) == 1);
		// The phone number shows with its middle masked: 13900000201 becomes 139****0201.
		assertEquals("139****0201", text(row(list, 0), R.id.user_name));
		assertEquals("参与了2人次", text(row(list, 0), R.id.user_attend_count));
	}

	@Test
	public void buyInThatFillsTheRoundDrawsTheWinnerAndOpensTheNextIssue() {
		User u = login("13900000301", 5);
		// A balance of 5 pays for exactly 5 shares of round 1, which fills the round.
		OrderPayActivity pay = cart("1", 5);
		assertEquals("需支付：5元", text(pay, R.id.order_cost));
		pay.findViewById(R.id.btn_pay).performClick();
		// product_number appears only after a successful payment, so its presence marks the
		// purchase as done.
		Await.until(() -> pay.findViewById(R.id.product_number) != null);
		// The bought numbers are comma-separated, one per share.
		assertEquals(5, text(pay, R.id.product_number).split(",").length);
		// A successful payment finishes the round's detail screen, which is reached through the
		// static mInstance.
		assertTrue(DuoBaoProductDetailActivity.mInstance.isFinishing());
		// The balance is a double, so it is compared within 1e-9: 5 - 5 = 0.
		assertEquals(0, Store.balance(u), 1e-9);
		assertEquals("0", MainApp.getSharedPreferences().getString("fb", ""));

		DuoBaoHistoryActivity history = start(DuoBaoHistoryActivity.class, new Intent().putExtra("productId", "1"));
		XListView old = history.findViewById(R.id.list_duobao);
		Await.until(() -> items(old) == 1);
		assertEquals("139****0301", text(row(old, 0), R.id.bao_winner));
		// The drawn lucky number must be one of the five numbers this user bought.
		assertTrue(text(pay, R.id.product_number).contains(text(row(old, 0), R.id.bao_lucky_num)));

		DuoBaoActivity lottery = start(DuoBaoActivity.class, new Intent());
		XListView rounds = lottery.findViewById(R.id.list_duobao);
		Await.until(() -> items(rounds) == 10 && text(lottery, R.id.bao_header).length() > 0);
		assertTrue(text(lottery, R.id.bao_header).contains("用户139****0301夺宝中奖:小米充电宝 10000mAh"));
		// Row 0 now shows issue 2, which is the issue opened after the filled round.
		assertEquals("2", text(row(rounds, 0), R.id.number));
	}

	@Test
	public void buyInBeyondTheBalanceOrTheSharesLeftIsRefused() {
		User poor = login("13900000401", 0);
		// A user with 0 balance is refused with a toast, and the balance stays at 0.
		OrderPayActivity pay = cart("2", 1);
		pay.findViewById(R.id.btn_pay).performClick();
		Await.until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, Store.balance(poor), 1e-9);

		User u = login("13900000402", 11);
		// Both pay screens are opened before either pays, so the 10-share order is priced before
		// the 1-share purchase takes a share.
		OrderPayActivity all = cart("2", 10);
		OrderPayActivity one = cart("2", 1);
		one.findViewById(R.id.btn_pay).performClick();
		Await.until(() -> one.findViewById(R.id.product_number) != null);
		all.findViewById(R.id.btn_pay).performClick();
		// After one share is bought, 9 are left. The 10-share payment is refused, and the balance
		// stays at 11 - 1 = 10.
		Await.until(() -> "本期只剩9人次".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(10, Store.balance(u), 1e-9);

		login("13900000404", 5);
		ShopCartActivity five = shopCart("5", 5);
		// With 5 already in the cart, a sixth press of "+" leaves the count at 5.
		five.findViewById(R.id.btn_add).performClick();
		assertEquals("5", text(five, R.id.buy_number));
	}

	@Test
	public void buyInWaitsWhileAWithdrawalHoldsTheWallet() throws Exception {
		User u = login("13900000403", 5);
		Thread buying = new Thread(() -> {
			try {
				buy("4", 1);
			} catch (Exception e) {
				// Runnable cannot throw checked exceptions, so a failed purchase is rethrown
				// unchecked.
				throw new IllegalStateException(e);
			}
		});
		// While this thread holds the lock on WalletModule.class, the purchase must still be
		// running after 500 ms and the balance must still be 5.
		synchronized (stubserver.WalletModule.class) {
			buying.start();
			buying.join(500);
			assertTrue(buying.isAlive());
			assertEquals(5, Store.balance(u), 1e-9);
		}
		// Once the lock is released, the purchase completes and takes 1, so 5 becomes 4.
		buying.join();
		assertEquals(4, Store.balance(u), 1e-9);
	}

	@Test
	public void myRecordsPageTheRoundsAndShowMyNumbers() throws Exception {
		// A balance of 41 covers 20 shares of round 3, one share each of rounds 3 to 12, and 11
		// more of round 12.
		login("13900000501", 41);
		buy("3", 20);
		for (int p = 3; p <= 12; p++) {
			buy(String.valueOf(p), 1);
		}
		buy("12", 11);
		MyDuoBaoActivity my = open(start(DuoBaoActivity.class, new Intent()), R.id.nav_right, MyDuoBaoActivity.class);
		XListView list = my.findViewById(R.id.list_duobao);
		Await.until(() -> items(list) == 10);
		View first = row(list, 0);
		assertEquals("千元智能手机", text(first, R.id.bao_title));
		// The first row's 12 shares are the 1 + 11 bought in round 12.
		assertEquals("我已参与：12人次", text(first, R.id.my_attend_num));
		// The footer click loads the next page. Afterwards the footer returns to its "查看更多" text.
		footer(list).performClick();
		Await.until(() -> items(list) == 11);
		assertEquals("查看更多", footer(list).getText().toString());
		// The pause and resume go through the instrumentation. They reload the first page, so the
		// list drops back to 10 items.
		getInstrumentation().callActivityOnPause(my);
		getInstrumentation().callActivityOnResume(my);
		Await.until(() -> items(list) != 11);
		assertEquals(10, items(list));

		first.findViewById(R.id.check_my_number).performClick();
		Dialog numbers = ShadowDialog.getLatestDialog();
		// The dialog shows only 10 of the numbers. The more button opens the full list.
		assertEquals(10, ((TextView) numbers.findViewById(R.id.tv_dialog_duobao_num)).getText().toString().split(",").length);
		numbers.findViewById(R.id.tv_dialog_duobao_num_more).performClick();
		MyDuoBaoNumberActivity all = start(MyDuoBaoNumberActivity.class, shadowOf(my).getNextStartedActivity());
		// split yields one more piece than there are numbers when text follows the last one, so 12
		// numbers give 13 pieces.
		assertEquals(12, page(all.findViewById(R.id.webView)).split("1000\\d{4}").length - 1);
	}

	@Test
	public void refreshAndLoadMoreStopWhenTheServerRefusesOrFails() {
		AttendRecordsActivity records = start(AttendRecordsActivity.class, new Intent().putExtra("productId", "7"));
		// No user is logged in, so the records request is refused with the login toast, and the
		// refresh must still stop.
		Await.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(refreshing(records.findViewById(R.id.list_duobao)));

		DuoBaoActivity lottery = start(DuoBaoActivity.class, new Intent());
		HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
		home.findViewById(R.id.rb_tab_duobao).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		XListView[] lists = {lottery.findViewById(R.id.list_duobao), tabView(home).findViewById(R.id.list_duobao)};
		// Both lists must have their first page before the server starts failing.
		Await.until(() -> items(lists[0]) == 10 && items(lists[1]) == 10);
		login("13900000701", 0);
		XListView mine = start(MyDuoBaoActivity.class, new Intent()).findViewById(R.id.list_duobao);
		// Every request to the actions named in FAILING fails. The finally block clears the set so
		// no later test inherits the failures.
		StubServer.FAILING.add("ProductList");
		StubServer.FAILING.add("ProductMylist");
		try {
			for (XListView list : lists) {
				list.autoRefresh();
				Await.until(() -> !refreshing(list));
				footer(list).performClick();
				// A failed load-more must restore the footer's normal text.
				Await.until(() -> "查看更多".equals(footer(list).getText().toString()));
			}
			mine.autoRefresh();
			Await.until(() -> !refreshing(mine));
			// The failed request on the user's own list shows the network toast.
			assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
		} finally {
			StubServer.FAILING.clear();
		}
	}

	@Test
	public void addressIsEditedFieldByFieldCheckedAndSaved() {
		login("13900000601", 0);
		AddressManageActivity a = start(AddressManageActivity.class, new Intent());
		edit(a, R.id.layout_receiver_telphone, "12345");
		// A five-digit phone number is refused. The editor stays open until its back button closes
		// it.
		assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
		last(a).getView().findViewById(com.dalrozo.vj.R.id.back).performClick();
		a.findViewById(R.id.btn_save).performClick();
		// Saving with the name still empty is refused, and the toast asks for the receiver's name.
		assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast());

		edit(a, R.id.layout_reciver_name, "张三");
		edit(a, R.id.layout_receiver_telphone, "13912345678");
		edit(a, R.id.layout_receiver_province, "广东省");
		edit(a, R.id.layout_receiver_city, "深圳市");
		edit(a, R.id.layout_receiver_detail_area, "南山区科技园1号");
		edit(a, R.id.layout_receiver_post_code, "518000");
		assertEquals("13912345678", text(a, R.id.receiver_telphone));
		a.findViewById(R.id.btn_save).performClick();
		// A save that passes every check finishes the screen.
		Await.until(a::isFinishing);

		AddressManageActivity again = start(AddressManageActivity.class, new Intent());
		// A freshly started screen loads the saved address from the server, so the fields show
		// what was stored.
		Await.until(() -> text(again, R.id.receiver_telphone).equals("13912345678"));
		assertEquals("南山区科技园1号", text(again, R.id.receiver_detail_address));
		assertEquals("518000", text(again, R.id.receiver_post_code));
	}

	@Test
	public void missionPageIsServed() throws Exception {
		MissionDetailActivity m = start(MissionDetailActivity.class, new Intent());
		assertTrue(page(m.findViewById(com.dalrozo.vj.R.id.webview)).contains("邀请好友"));
	}

	static Fragment last(FragmentActivity a) {
		List<Fragment> f = a.getSupportFragmentManager().getFragments();
		// The last fragment is the editor opened most recently. With no fragments, get throws.
		return f.get(f.size() - 1);
	}

	/** Opens the row's editor over the screen, types the value and saves it. */
	static void edit(AddressManageActivity a, int rowId, String value) {
		a.findViewById(rowId).performClick();
		// Idling commits the editor fragment's transaction, so last returns it.
		shadowOf(Looper.getMainLooper()).idle();
		View editor = last(a).getView();
		((EditText) editor.findViewById(R.id.content)).setText(value);
		// The nav_right button of the editor saves the typed value into the row.
		editor.findViewById(R.id.nav_right).performClick();
	}
}
