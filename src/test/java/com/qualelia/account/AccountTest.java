/*
 * Drives the account screens end to end under Robolectric against a stub server started once for
 * the class: phone login, registration with an invite code, forgotten and reset passwords, Weixin
 * login with phone binding, settings and feedback. Each test seeds users and codes through Store,
 * types into the real views by id and clicks. It then polls with Await until the asynchronous
 * reply shows up as a finishing activity, a toast, a dialog or a changed Store value. Store,
 * StubServer.FAILING and AccountModule.CONFIG are static and shared by all tests, so each test
 * uses its own phone number and restores FAILING and CONFIG in a finally block.
 */
package com.qualelia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualelia.Await;
import com.qualelia.app.MainApp;
import com.qualelia.app.R;
import com.qualelia.center.BindTelphoneActivity;
import com.qualelia.center.ProfileTest;
import com.qualelia.geetest.GtDialog;
import com.qualelia.widget.ProgressiveDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AccountModule;
import stubserver.Store;
import stubserver.StubServer;
import stubserver.User;

/** The account jobs through their screens against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	@BeforeClass
	public static void startServer() {
		// The Store this server uses keeps its state across tests, which is why every test
		// registers a different phone number.
		StubServer.start();
	}

	private static SharedPreferences prefs() {
		return MainApp.getSharedPreferences();
	}

	/** Lets the screen's first replies (extConfig) arrive. */
	/** Waits for the screen's extConfig reply, which turns Geetest off. */
	private static void settle(Object screen) {
		Await.until(() -> {
			// getDeclaredField looks only at the screen's own class, so a useGeetest field
			// declared in a superclass would throw NoSuchFieldException, which Await rethrows as
			// an AssertionError.
			java.lang.reflect.Field f = screen.getClass().getDeclaredField("useGeetest");
			f.setAccessible(true);
			return !f.getBoolean(screen);
		});
	}

	/**
	 * Sets the text directly, without key events; an id missing under root gives a
	 * NullPointerException.
	 */
	private static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	/** The view of the account fragment of that type now shown. */
	private static View shown(AccountActivity a, Class<?> type) {
		// Idling first lets the fragment transactions from the last click commit, so the manager's
		// list reflects the current screen.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f.getView();
			}
		}
		// Null means no fragment of that type is attached, which the forgot-password test uses to
		// assert that the screen was popped.
		return null;
	}

	private static void sendCode(View root, String phone) {
		type(root, R.id.user_telphone, phone);
		root.findViewById(R.id.btn_count_down).performClick();
		// The stub Store records the code it issued for this phone, so waiting for it confirms the
		// request reached the server before the code is typed back.
		Await.until(() -> Store.code(phone) != null);
		type(root, R.id.user_code, Store.code(phone));
	}

	private static AccountActivity login(String phone, String password) {
		AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().get();
		type(a.getWindow().getDecorView(), R.id.user_telphone, phone);
		type(a.getWindow().getDecorView(), R.id.user_pwd, password);
		// Returns without waiting; each caller chooses which outcome to await.
		a.findViewById(R.id.btn_login).performClick();
		return a;
	}

	@Test
	public void phoneLogin() {
		User u = Store.register("13900000001", "secret1", null);
		AccountActivity a = login("13900000001", "secret1");
		Await.until(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// The empty-string defaults make a missing key fail the comparison rather than match.
		assertEquals(u.token, prefs().getString("token", ""));
		assertEquals(String.valueOf(u.id), prefs().getString("user_id", ""));
	}

	@Test
	public void wrongPasswordShowsServerMessageAndStoresNoToken() {
		Store.register("13900000002", "secret1", null);
		AccountActivity a = login("13900000002", "wrong12");
		// The toast must carry the server's own error text, matched exactly; the screen stays open
		// and no token is written.
		Await.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
		assertEquals("", prefs().getString("token", ""));
	}

	@Test
	public void registerWithInviteCodeLogsIn() {
		User inviter = Store.register("13900000003", "secret1", null);
		AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().get();
		a.findViewById(R.id.btn_regist).performClick();
		View regist = shown(a, UserRegistFragment.class);
		// Settles the last fragment in the manager's list, so Geetest is off before the code is
		// requested.
		settle(a.getSupportFragmentManager().getFragments().get(a.getSupportFragmentManager().getFragments().size() - 1));
		sendCode(regist, "13900000004");
		type(regist, R.id.user_pwd, "secret4");
		type(regist, R.id.user_invite_code, inviter.inviteCode);
		regist.findViewById(R.id.btn_confirm).performClick();
		Await.until(a::isFinishing);
		User u = Store.byPhone("13900000004");
		// The new user's inviter must be the same Store user whose inviteCode was typed, proving
		// the code was sent and resolved.
		assertEquals(inviter, u.inviter);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(u.token, prefs().getString("token", ""));
	}

	@Test
	public void forgotPasswordThroughGeetestThenBackToLogin() {
		User u = Store.register("13900000005", "secret1", null);
		// Turns Geetest on in the stub's config for this test only; the finally block restores 0
		// because CONFIG is shared with every other test.
		AccountModule.CONFIG.put("use_geetest", 1);
		try {
			AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().get();
			a.findViewById(R.id.btn_forget_pwd).performClick();
			// Opening the screen and backing out once checks that the back button pops the
			// fragment, which the null from shown confirms.
			shown(a, UserFrogetPwdFragment.class).findViewById(com.dalrozo.vj.R.id.back).performClick();
			assertEquals(null, shown(a, UserFrogetPwdFragment.class));
			a.findViewById(R.id.btn_forget_pwd).performClick();
			View forget = shown(a, UserFrogetPwdFragment.class);
			type(forget, R.id.user_telphone, "13900000005");
			forget.findViewById(R.id.btn_count_down).performClick();
			Await.until(() -> ShadowDialog.getLatestDialog() instanceof GtDialog && ShadowDialog.getLatestDialog().isShowing());
			// The test clicks the first child of the captcha dialog's content view, then expects a
			// code to be issued.
			Dialog gt = ShadowDialog.getLatestDialog();
			((ViewGroup) gt.findViewById(android.R.id.content)).getChildAt(0).performClick();
			Await.until(() -> Store.code("13900000005") != null);
			type(forget, R.id.user_code, Store.code("13900000005"));
			type(forget, R.id.user_pwd, "newpass");
			type(forget, R.id.user_pwd_confirm, "newpass");
			forget.findViewById(R.id.btn_login).performClick();
			// u is the Store's own User object, so its password field changes once the server
			// accepts the reset; the fragment must also be gone while the account screen stays
			// open.
			Await.until(() -> "newpass".equals(u.password) && shown(a, UserFrogetPwdFragment.class) == null);
			assertFalse(a.isFinishing());
		} finally {
			AccountModule.CONFIG.put("use_geetest", 0);
		}
	}

	@Test
	public void registerCodeCanBeAskedAgainAfterTheCaptchaFailed() {
		AccountModule.CONFIG.put("use_geetest", 1);
		// FAILING makes the stub fail the named action, so the first code request cannot get its
		// captcha parameters.
		StubServer.FAILING.add("getGeeTestStr");
		try {
			AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().get();
			a.findViewById(R.id.btn_regist).performClick();
			View regist = shown(a, UserRegistFragment.class);
			type(regist, R.id.user_telphone, "13900000009");
			regist.findViewById(R.id.btn_count_down).performClick();
			// Taken right after the click, the latest dialog is the loading one this request
			// opened, and the test waits for the failure to close it.
			Dialog loading = ShadowDialog.getLatestDialog();
			Await.until(() -> !loading.isShowing());
			// With the failure cleared, a second click on the same button must start a fresh
			// request that reaches the captcha.
			StubServer.FAILING.remove("getGeeTestStr");
			regist.findViewById(R.id.btn_count_down).performClick();
			Await.until(() -> ShadowDialog.getLatestDialog() instanceof GtDialog && ShadowDialog.getLatestDialog().isShowing());
			((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
			Await.until(() -> Store.code("13900000009") != null);
		} finally {
			// Repeated here so that a failed assertion cannot leave the action failing for later
			// tests.
			StubServer.FAILING.remove("getGeeTestStr");
			AccountModule.CONFIG.put("use_geetest", 0);
		}
	}

	@Test
	public void weixinLoginBindsPhoneThenFinishesWithOk() {
		AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().get();
		a.findViewById(R.id.iv_oauth_weixin).performClick();
		// Peek leaves the intent queued; getNextStartedActivityForResult then takes it out.
		Await.until(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
		Intent bindIntent = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(BindTelphoneActivity.class.getName(), bindIntent.getComponent().getClassName());

		// The bind screen is built from the very intent the account screen sent, so its extras
		// reach it.
		BindTelphoneActivity bind = Robolectric.buildActivity(BindTelphoneActivity.class, bindIntent).setup().get();
		View root = bind.getWindow().getDecorView();
		settle(bind);
		sendCode(root, "13900000006");
		type(root, R.id.user_pwd, "secret6");
		// The first confirm runs through ProfileTest.failing with OauthLogin and the screen must
		// stay open afterwards; the second confirm, made without it, must finish the screen.
		ProfileTest.failing("OauthLogin", () -> root.findViewById(R.id.btn_confirm).performClick());
		assertFalse(bind.isFinishing());
		root.findViewById(R.id.btn_confirm).performClick();
		Await.until(bind::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());

		// The two activities are built separately, so the bind result is handed back by hand; the
		// account screen must then finish with OK itself.
		shadowOf(a).receiveResult(bindIntent, Activity.RESULT_OK, null);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		User u = Store.byPhone("13900000006");
		assertEquals("2", u.profile.get("loginfrom"));
		assertEquals(u.token, prefs().getString("token", ""));
	}

	@Test
	public void weixinLoginAgainSendsTheStoredToken() {
		AccountActivity first = Robolectric.buildActivity(AccountActivity.class).setup().get();
		first.findViewById(R.id.iv_oauth_weixin).performClick();
		// The first screen's Weixin login only has to get far enough to start the bind screen,
		// which stores the token the second attempt must send.
		Await.until(() -> shadowOf(first).getNextStartedActivityForResult() != null);
		AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().get();
		a.findViewById(R.id.iv_oauth_weixin).performClick();
		Await.until(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
		assertEquals("weixin-token-0001", shadowOf(a).getNextStartedActivityForResult().intent.getStringExtra("token"));
	}

	@Test
	public void settingsOpensAboutAndResetPassword() {
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		s.findViewById(R.id.layout_setting_about).performClick();
		// Robolectric records started activities instead of launching them, so the test builds
		// AboutActivity from the recorded intent.
		Intent about = shadowOf(s).getNextStartedActivity();
		AboutActivity a = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		assertEquals("关于我们", ((TextView) a.findViewById(R.id.nav_title)).getText().toString());
		// The back button's id lives in com.dalrozo.vj's R class, not the app's.
		a.findViewById(com.dalrozo.vj.R.id.back).performClick();
		assertTrue(a.isFinishing());
		s.findViewById(R.id.layout_setting_reset_pwd).performClick();
		assertEquals(UserResetPwdActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void resetPasswordClearsTokenOnlyOnSuccess() {
		User u = Store.register("13900000007", "secret1", null);
		// A token is stored first so the test can see it survive the failed attempt and vanish
		// after the successful one.
		prefs().edit().putString("token", Store.login(u)).commit();
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		s.findViewById(R.id.layout_setting_reset_pwd).performClick();
		UserResetPwdActivity r = Robolectric.buildActivity(UserResetPwdActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
		View root = r.getWindow().getDecorView();
		settle(r);
		sendCode(root, "13900000007");
		String code = Store.code("13900000007");
		// Any code other than the real one will do: if the server issued 000000 the test types
		// 111111, otherwise 000000, so the wrong attempt never matches by chance.
		type(root, R.id.user_code, "000000".equals(code) ? "111111" : "000000");
		type(root, R.id.user_pwd, "newpass");
		type(root, R.id.user_pwd_confirm, "newpass");
		root.findViewById(R.id.btn_confirm).performClick();
		Await.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A rejected code must leave the stored token untouched; only the later success clears it.
		assertEquals(u.token, prefs().getString("token", ""));

		type(root, R.id.user_code, code);
		root.findViewById(R.id.btn_confirm).performClick();
		Await.until(r::isFinishing);
		assertEquals("newpass", u.password);
		assertEquals("", prefs().getString("token", ""));
	}

	@Test
	public void resetPasswordFailuresCloseTheProgressAndLetTheUserRetry() {
		Store.register("13900000010", "secret1", null);
		// Built without an intent and without a stored token, so the phone is typed by hand.
		UserResetPwdActivity r = Robolectric.buildActivity(UserResetPwdActivity.class).setup().get();
		View root = r.getWindow().getDecorView();
		settle(r);
		// Both steps fail at first: the code request and the final FindPwd request.
		StubServer.FAILING.add("SetCodeWithGeetest");
		StubServer.FAILING.add("FindPwd");
		try {
			type(root, R.id.user_telphone, "13900000010");
			root.findViewById(R.id.btn_count_down).performClick();
			// The progress dialog must close after the failed code request instead of staying up
			// over the screen.
			Await.until(() -> ShadowDialog.getLatestDialog() instanceof ProgressiveDialog && !ShadowDialog.getLatestDialog().isShowing());
			StubServer.FAILING.remove("SetCodeWithGeetest");
			// With the code request working again, sendCode shows that the user can retry after
			// the failure.
			sendCode(root, "13900000010");
			type(root, R.id.user_pwd, "newpass");
			type(root, R.id.user_pwd_confirm, "newpass");
			root.findViewById(R.id.btn_confirm).performClick();
			// FindPwd still fails, so confirming must end in the timeout toast with the progress
			// closed and the screen still open.
			Await.until(() -> "网络连接超时，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertFalse(r.isFinishing());
		} finally {
			StubServer.FAILING.remove("SetCodeWithGeetest");
			StubServer.FAILING.remove("FindPwd");
		}
	}

	@Test
	public void feedbackRefusesEmptyThenSendsWithUserId() {
		User u = Store.register("13900000008", "secret1", null);
		prefs().edit().putString("user_id", String.valueOf(u.id)).commit();
		FeedBackActivity f = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		// The feedback list is static and grows across tests, so the new entry is found by the
		// size taken before.
		int before = AccountModule.feedback.size();
		f.findViewById(R.id.btn_submit).performClick();
		// The empty-content check gives its toast at once, which is why it is asserted with no
		// wait.
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		type(f.getWindow().getDecorView(), R.id.feed_back_content, "文章加载慢");
		f.findViewById(R.id.btn_submit).performClick();
		Await.until(f::isFinishing);
		assertEquals(before + 1, AccountModule.feedback.size());
		// The server ties the entry to the user whose id was stored under user_id.
		assertEquals(u, AccountModule.feedback.get(before).get("user"));
		assertEquals("文章加载慢", AccountModule.feedback.get(before).get("content"));
	}
}
