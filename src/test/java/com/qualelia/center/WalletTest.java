/*
 * Checks the wallet screen, the withdraw screen and the profit tab of the home screen against
 * ledger entries put straight into the stub server's Store. Each test logs in a fresh number with
 * IncomeDetailsTest.logIn, credits the user through Store.credit, opens a screen, and waits with
 * Await.until until the server's sums are shown. withdraw drives the withdraw form from amount
 * choice through the confirm dialog and returns the text of the answer dialog, and openTakeCash
 * reaches that form from the wallet's button. The asserted amounts are the sums of the credits
 * each test made.
 */
package com.qualelia.center;

import static com.qualelia.center.IncomeDetailsTest.logIn;
import static com.qualelia.center.IncomeDetailsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.qualelia.Await;
import com.loopj.android.http.RequestParams;
import com.qualelia.app.R;
import com.qualelia.home.FragmentProfit2;
import com.qualelia.home.HomeActivity2;
import com.qualelia.shop.DuoBaoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Entry;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.User;

/** The wallet and the withdraw screen against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
	@BeforeClass
	public static void startServer() {
		// Runs once for the class; all screens and the direct IncomeDetailsTest.call requests go
		// to this server.
		StubServer.start();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Fills what the method needs, submits, confirms and returns the server's answer shown. */
	static String withdraw(TakeCashActivity t, int amount, int method, String... fields) {
		t.findViewById(amount).performClick();
		t.findViewById(method).performClick();
		// The rb_charge method takes one field (the phone number); every other method takes an
		// account and a name, so fields are written to these ids in order and one more field than
		// ids would throw.
		int[] ids = method == R.id.rb_charge ? new int[] {R.id.ed_pickup_iphone} : new int[] {R.id.et_pick_money_num, R.id.et_pick_money_name};
		for (int i = 0; i < fields.length; i++) ((EditText) t.findViewById(ids[i])).setText(fields[i]);
		t.findViewById(R.id.btn_sure_pick_money).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The confirm dialog is the latest until the request's answer opens a new one, so the wait
		// ends when the server has answered.
		Await.until(() -> ShadowDialog.getLatestDialog() != confirm);
		Dialog answer = ShadowDialog.getLatestDialog();
		// The answer is read as the joined text of every view in the dialog's window, so callers
		// check it with contains.
		return texts(answer.getWindow().getDecorView());
	}

	static TakeCashActivity openTakeCash(Activity wallet) {
		wallet.findViewById(R.id.take_cash).performClick();
		// The wallet's button starts TakeCashActivity; its intent is reused so the form gets
		// whatever extras the wallet passes.
		Intent next = shadowOf(wallet).getNextStartedActivity();
		return Robolectric.buildActivity(TakeCashActivity.class, next).setup().get();
	}

	@Test
	public void walletShowsTheIncomeAndReloadsAfterAWithdrawal() {
		User u = logIn("13900000201");
		// A reading and a sign-in reward, straight into the ledger.
		Store.credit(u, "read", 10.00, "阅读：春天来了");
		Store.credit(u, "sign", 1.50, "每日签到");
		Store.credit(u, "invite", 1.00, "邀请好友 139****0299");
		ActivityController<WalletActivity> c = Robolectric.buildActivity(WalletActivity.class).setup();
		WalletActivity w = c.get();
		Await.until(() -> "12.50".equals(text(w, R.id.wallet_remain)));
		// Worked sums: total 10.00 + 1.50 + 1.00 = 12.50; the reading income alone is 10.00; the
		// sign and invite rewards make 2.50; the second balance field shows 12.
		assertEquals("12.50|10.00|2.50|12", text(w, R.id.tv_mymoney_totalmoney) + "|" + text(w, R.id.tv_forwarding_money)
				+ "|" + text(w, R.id.tv_reward_money) + "|" + text(w, R.id.wallet_remain2));

		TakeCashActivity t = openTakeCash(w);
		assertEquals("12.50", text(t, R.id.tv_pick_up_money));
		// Withdrawing with the rg_money2 choice leaves 2.50 of 12.50, so that choice is 10.
		assertTrue(withdraw(t, R.id.rg_money2, R.id.rb_charge, "13900000201").contains("提现申请已提交"));
		// Pausing and resuming the wallet makes it reload; the total stays 12.50 because it counts
		// income, while the balance drops.
		c.pause().resume();
		Await.until(() -> "2.50".equals(text(w, R.id.wallet_remain)));
		assertEquals("12.50", text(w, R.id.tv_mymoney_totalmoney));
	}

	@Test
	public void withdrawToAlipayIsRecordedAndDuoBaoOpensTheLottery() {
		User u = logIn("13900000202");
		Store.credit(u, "other", 60.00, "活动奖励"); // income to withdraw
		WalletActivity w = Robolectric.buildActivity(WalletActivity.class).setup().get();
		Await.until(() -> "60.00".equals(text(w, R.id.wallet_remain)));
		TakeCashActivity t = openTakeCash(w);
		assertTrue(withdraw(t, R.id.rg_money3, R.id.rb_alipay, "pay@example.com", "张三").contains("提现申请已提交"));
		Entry last = Store.entries(u).get(Store.entries(u).size() - 1);
		// The ledger's last entry shows the rg_money3 choice as 50, and the note joins the Alipay
		// account and name typed into the form; 60 - 50 leaves 10.
		assertEquals("withdraw|-50.0|支付宝 pay@example.com 张三", last.type + "|" + last.amount + "|" + last.note);
		assertEquals(10.0, Store.balance(u), 0.001);

		// Choosing rb_duobao changes the submit button's text, and the button then opens
		// DuoBaoActivity instead of sending a withdrawal.
		t.findViewById(R.id.rb_duobao).performClick();
		assertEquals("去夺宝", ((TextView) t.findViewById(R.id.btn_sure_pick_money)).getText().toString());
		t.findViewById(R.id.btn_sure_pick_money).performClick();
		assertEquals(DuoBaoActivity.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withdrawalAboveTheBalanceIsRefused() {
		User u = logIn("13900000203");
		Store.credit(u, "other", 60.00, "活动奖励"); // income, less than the 500 asked
		// The form is opened without the wallet screen, so its intent carries no extras.
		TakeCashActivity t = Robolectric.buildActivity(TakeCashActivity.class).setup().get();
		t.findViewById(R.id.rg_money3).performClick();
		assertTrue(withdraw(t, R.id.rg_money4, R.id.rb_alipay, "pay@example.com", "张三").contains("余额不足，无法提现"));
		// The refused request leaves the ledger untouched, so the balance is still the 60
		// credited.
		assertEquals(60.0, Store.balance(u), 0.001);
	}

	@Test
	public void incomeTabShowsSumsTickerMyAndFansIncome() {
		User u = logIn("13900000301");
		// The fan is registered with the tested user's invite code, which makes the tested user
		// its inviter.
		User fan = Store.register("13900000302", "secret1", u.inviteCode);
		Store.credit(fan, "other", 20.00, "活动奖励"); // a fan's income, 10 of it withdrawn for the ticker
		RequestParams p = new RequestParams();
		p.put("token", Store.login(fan));
		p.put("method", "1");
		p.put("money", "10");
		p.put("mobile", "13900000302");
		// The fan's withdrawal of 10 is sent straight to the server, so the profit tab's ticker
		// has an entry to show.
		IncomeDetailsTest.call("WithDrawal", p);
		Store.credit(u, "read", 2.00, "阅读：春天来了"); // a reading reward, straight into the ledger
		// the fan reads a reading-reward article (0.20): a tenth of it is the inviter's fans income
		RequestParams read = new RequestParams();
		read.put("token", fan.token);
		read.put("article_id", "2");
		// Reading article 2 as the fan earns the fan 0.20 and gives the inviter a tenth, 0.02.
		IncomeDetailsTest.call("ArticleInfo", read);
		HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
		home.findViewById(R.id.rb_tab_profit).performClick();
		// The tab click's fragment change runs on the main looper; idling it makes profitTab find
		// the FragmentProfit2.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View host = profitTab(home);
		Await.until(() -> texts(host).contains("|阅读：春天来了|"));
		String shown = texts(host);
		// Worked total: 2.00 from the reading credit plus 0.02 fans income is 2.02, shown as the
		// total and as available.
		assertTrue(shown, shown.contains("|2.02|累计总额：2.02元|可提现：2.02元|"));
		// The ticker masks the middle of the fan's phone number and shows the amount with two
		// decimals.
		assertTrue(shown, shown.contains(" 用户139****0302成功提现10.00, "));
		assertTrue(shown, shown.contains("|我的收益：2.00|粉丝收益：0.02|"));
		((ViewGroup) host.findViewById(R.id.profit_tab)).getChildAt(1).performClick();
		Await.until(() -> texts(host).contains("|粉丝 139****0302 阅读文章 手机省电的小技巧|"));

		host.findViewById(R.id.nav_right).performClick();
		assertEquals(TakeCashActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		host.findViewById(R.id.tv_avaiable_money).performClick();
		assertEquals(WalletActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	private static View profitTab(HomeActivity2 home) {
		// Searches the activity's attached fragments; returns null when no FragmentProfit2 has
		// been added yet.
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (f instanceof FragmentProfit2) {
				return f.getView();
			}
		}
		return null;
	}
}
