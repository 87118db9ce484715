/*
 * Checks the "me" tab of the tab screen against users built straight in the stub store. meTab
 * builds the tabs, waits for the app config the tab needs, then switches tabs. Each test then
 * reads labels by view id and clicks entries, using Home.nextName to see which screen would open.
 */
package com.qualelia.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.qualelia.Await;
import com.qualelia.account.AccountActivity;
import com.qualelia.account.SettingActivity;
import com.qualelia.app.R;
import com.qualelia.center.WalletActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.User;

@RunWith(RobolectricTestRunner.class)
public class MeTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	static String text(HomeActivity2 home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	/**
	 * Waiting for the config first means the QQ-group label is already filled when the test reads
	 * it after the tab switch.
	 */
	static HomeActivity2 meTab() {
		HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
		// the QQ group comes with the app config that the home tab asks for
		Await.until(() -> !home.appConfigEntity.getOfficial_qq().isEmpty());
		home.findViewById(R.id.rb_tab_me).performClick();
		// Runs the main-looper tasks queued by the click so the me tab is actually shown before
		// the method returns.
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	@Test
	public void showsTheUserAndOpensTheEntries() {
		User u = Home.login("13800000601");
		// The truename profile field is what the name label shows; one registration with this
		// user's invite code makes the fan count 1, and a 1.5 credit is shown with two decimals as
		// 1.50.
		u.profile.put("truename", "王小明");
		Store.register("13800000602", "123456", u.inviteCode);
		Store.credit(u, "read", 1.5, "阅读文章");
		HomeActivity2 home = meTab();
		// The profile arrives from the server asynchronously, so the name is polled before the
		// other labels are checked.
		Await.until(() -> text(home, R.id.user_name).equals("王小明"));
		assertEquals("粉丝 1 人", text(home, R.id.me_fans_num));
		assertEquals("余额 1.50 元", text(home, R.id.me_wallet_remain));
		assertEquals("100200300", text(home, R.id.offcial_qq_group));
		home.findViewById(R.id.me_wallet_remain).performClick();
		assertEquals(WalletActivity.class.getName(), Home.nextName(home));
		home.findViewById(R.id.btn_setting).performClick();
		assertEquals(SettingActivity.class.getName(), Home.nextName(home));
	}

	@Test
	public void loggedOutWalletAsksToLogIn() {
		// No login is done here, so the balance shows 0.00 and the wallet click leads to the
		// account screen, not the wallet.
		HomeActivity2 home = meTab();
		assertEquals("余额 0.00 元", text(home, R.id.me_wallet_remain));
		home.findViewById(R.id.me_wallet_remain).performClick();
		assertEquals(AccountActivity.class.getName(), Home.nextName(home));
	}
}
