/*
 * Drives the profile screen and the editor screens it opens against the stub server, and checks
 * what reaches the server's copy of the user. Each test logs in a fresh phone number through
 * login, opens the screen with open, and then taps rows. The fields user and profile are set by
 * open and read by next and the assertions, so open must run before next. StubServer.FAILING is a
 * static set shared by every test, so each action added to it is removed in a finally block. Waits
 * go through Await.until because the requests finish off the main thread.
 */
package com.qualelia.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qualelia.Await;
import com.qualelia.account.UserInfoActivity;
import com.qualelia.app.MainApp;
import com.qualelia.app.R;
import com.qualelia.bean.UserInfoModel;
import com.qualelia.util.LiteOrmInstance;
import com.qualelia.widget.ProgressiveDialog;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.User;

/** The profile screen (from FragmentMe's info row) and the editors it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProfileTest {
	/**
	 * The stub server's record of the logged-in user; the server updates its profile map, phone
	 * and inviter, so the assertions read what was actually sent.
	 */
	private User user;
	/**
	 * Controller of the profile screen that open keeps; next clicks rows on it and the job test
	 * pauses and resumes it.
	 */
	private ActivityController<UserInfoActivity> profile;

	@BeforeClass
	public static void server() {
		// Runs once per class; every test's requests go to this server.
		StubServer.start();
	}

	/** A logged-in user (the app stores the profile on the first visit of the profile screen). */
	static User login(String phone) {
		// a device where no one has logged in yet
		LiteOrmInstance.getSingleInstance().delete(UserInfoModel.class);
		// Registers with no invite code; the token that Store.login gives is read back from
		// u.token on the next line.
		User u = Store.register(phone, "123456", null);
		Store.login(u);
		// The app reads token and user_id from shared preferences, so writing them here makes it
		// act as logged in without the login screen.
		MainApp.getSharedPreferences().edit().putString("token", u.token).putString("user_id", "" + u.id).commit();
		return u;
	}

	/** The profile screen, once its refresh (SelfInfo) has been stored. */
	static ActivityController<UserInfoActivity> openProfile() {
		// Removing the key first makes the wait below end only when this screen's refresh has
		// stored it again, not on a value left by an earlier screen.
		MainApp.getSharedPreferences().edit().remove("USER_INFO_MOBILE").commit();
		ActivityController<UserInfoActivity> c = Robolectric.buildActivity(UserInfoActivity.class).setup();
		Await.until(() -> MainApp.getSharedPreferences().contains("USER_INFO_MOBILE"));
		return c;
	}

	private UserInfoActivity open(String phone) {
		return open(login(phone));
	}

	private UserInfoActivity open(User u) {
		user = u;
		// The first visit makes the app store the profile, as login's comment says; that screen is
		// dropped, and the second one, kept in profile, starts from the stored profile.
		openProfile();
		profile = openProfile();
		return profile.get();
	}

	private <T extends Activity> T next(Class<T> type, int row) {
		profile.get().findViewById(row).performClick();
		// The row's click starts the editor; its intent is checked for the expected class and then
		// used to build the editor, so any extras the profile screen put on it reach the editor.
		Intent intent = shadowOf(profile.get()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void sexIsSentAsShownAndALockedFieldIsRefused() {
		// The locked flag is set on the server's profile before the screen opens, so the screen's
		// refresh receives income as not editable.
		User u = login("13811110001");
		u.profile.put("income_isedit", "0");
		UserInfoActivity a = open(u);
		assertEquals("13811110001", text(a, R.id.tv_user_iphone));
		a.findViewById(R.id.rl_userinfo_sex).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_male).performClick();
		Await.until(() -> "男".equals(text(a, R.id.tv_userinfo_sex)));
		assertEquals("男", user.profile.get("sex"));
		// Income is locked, so the click shows the toast instead of opening an editor.
		a.findViewById(R.id.rl_userinfo_income).performClick();
		assertEquals("三个月内只能修改一次", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sexIsSentWhenTheRefreshFailed() {
		// The profile is opened and stored first; only after that does SelfInfo start failing, so
		// the new screen below has a stored profile but a failed refresh.
		open("13811110009");
		StubServer.FAILING.add("SelfInfo");
		try {
			UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
			a.findViewById(R.id.rl_userinfo_sex).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.tv_female).performClick();
			Await.until(() -> "女".equals(text(a, R.id.tv_userinfo_sex)));
			assertEquals("女", user.profile.get("sex"));
		} finally {
			// FAILING is shared by all tests, so the action is removed even when an assertion
			// throws.
			StubServer.FAILING.remove("SelfInfo");
		}
	}

	@Test
	public void avatarFromTheAlbumIsUploaded() {
		UserInfoActivity a = open("13811110002");
		a.findViewById(R.id.rl_member_portrait).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.take_form_album).performClick();
		ShadowActivity s = shadowOf(a);
		// Answers the album pick with an image URI; the screen then starts a second activity for a
		// result.
		s.receiveResult(s.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// Answers that second activity with a 150 by 150 bitmap in the "data" extra, which the
		// screen then uploads.
		s.receiveResult(s.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
		// USER_ICON starts empty, so the wait ends once the upload's answer has been stored; it
		// must equal the icon the server recorded.
		Await.until(() -> !MainApp.getSharedPreferences().getString("USER_ICON", "").isEmpty());
		assertEquals(user.profile.get("icon"), MainApp.getSharedPreferences().getString("USER_ICON", ""));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nicknameAndInviterCode() {
		// The inviter is registered before the tested user logs in so that its invite code already
		// exists when it is typed.
		User inviter = Store.register("13811119999", "123456", null);
		open("13811110003");
		ChangeUserInfoActivity e = next(ChangeUserInfoActivity.class, R.id.rl_member_nickname1);
		type(e, R.id.et_hobby_change, "小明");
		e.findViewById(R.id.btn_sure_submit).performClick();
		Await.until(e::isFinishing);
		assertEquals("小明", user.profile.get("truename"));

		ChangeUserInfoActivity i = next(ChangeUserInfoActivity.class, R.id.rl_my_inviter);
		type(i, R.id.et_hobby_change, inviter.inviteCode);
		i.findViewById(R.id.btn_sure_submit).performClick();
		Await.until(i::isFinishing);
		// assertSame checks that the server linked the very User object registered above, not just
		// one with an equal code.
		assertSame(inviter, user.inviter);
	}

	@Test
	public void jobFromTheListShowsOnTheProfile() {
		open("13811110004");
		ChangeInfoActivity j = next(ChangeInfoActivity.class, R.id.rl_userinfo_job);
		((ListView) j.findViewById(R.id.lv_more_type)).performItemClick(null, 2, 2);
		Await.until(j::isFinishing);
		assertEquals("学生", user.profile.get("professional"));
		// Pausing and resuming the kept profile screen is what makes it show the new job that the
		// editor sent.
		profile.pause().resume();
		assertEquals("学生", text(profile.get(), R.id.tv_userinfo_job));
	}

	@Test
	public void hobbiesAreSent() {
		open("13811110005");
		HobbyActivity h = next(HobbyActivity.class, R.id.rl_userinfo_hobby);
		ListView list = h.findViewById(R.id.list_hobby);
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 6, 6);
		h.findViewById(R.id.nav_right).performClick();
		Await.until(h::isFinishing);
		// The server stores the hobbies joined with commas; comparing sets makes the check
		// independent of their order.
		assertEquals(new HashSet<>(Arrays.asList("文化/艺术", "投资/理财")),
				new HashSet<>(Arrays.asList(((String) user.profile.get("hobby")).split(","))));
	}

	@Test
	public void aSixthHobbyIsRefused() {
		open("13811110006");
		HobbyActivity h = next(HobbyActivity.class, R.id.rl_userinfo_hobby);
		ListView list = h.findViewById(R.id.list_hobby);
		// Clicks positions 0 to 5; the sixth click, at position 5, is expected to be refused, so
		// only five are checked.
		for (int i = 0; i < 6; i++) {
			list.performItemClick(null, i, i);
		}
		assertFalse(list.isItemChecked(5));
		h.findViewById(R.id.nav_right).performClick();
		Await.until(h::isFinishing);
		assertEquals(5, ((String) user.profile.get("hobby")).split(",").length);
		// The hobby at position 5 must be absent from what was sent, not only left unchecked in
		// the list.
		assertFalse(((String) user.profile.get("hobby")).contains("汽车/电器"));
	}

	@Test
	public void phoneIsChangedWithTheCodeSentToTheOldOne() {
		open("13811110007");
		ChangeTelphoneActivity t = next(ChangeTelphoneActivity.class, R.id.rl_member_telphone);
		assertEquals("13811110007", text(t, R.id.user_telphone));
		t.findViewById(R.id.btn_count_down).performClick();
		// Store.code returns null until a code was sent to that number, so the wait ends when the
		// code request reached the server; the code goes to the old number, not the new one.
		Await.until(() -> Store.code("13811110007") != null);
		type(t, R.id.user_code, Store.code("13811110007"));
		type(t, R.id.user_new_telphone, "13811118888");
		t.findViewById(R.id.btn_confirm).performClick();
		Await.until(t::isFinishing);
		assertEquals("13811118888", user.phone);
	}

	@Test
	public void phoneIsVerifiedByVoiceCode() {
		open("13811110008");
		TelphoneValidateActivity v = next(TelphoneValidateActivity.class, R.id.rl_member_telphone_validate);
		v.findViewById(R.id.voice_btn_get_code).performClick();
		Await.until(() -> Store.code("13811110008") != null);
		type(v, R.id.voice_code, Store.code("13811110008"));
		v.findViewById(R.id.btn_confirm).performClick();
		Await.until(v::isFinishing);
		assertEquals("1", user.profile.get("voice_phone"));
		assertEquals("验证成功!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aWrongCodeOrAFailedRequestLeavesThePhoneScreensOpenAndUsable() {
		open("13811110009");
		ChangeTelphoneActivity t = next(ChangeTelphoneActivity.class, R.id.rl_member_telphone);
		// The code request fails, so the typed "000000" matches no code the server holds and
		// confirm must be answered with the wrong-code toast.
		failing("SetCode", () -> t.findViewById(R.id.btn_count_down).performClick());
		type(t, R.id.user_code, "000000");
		type(t, R.id.user_new_telphone, "13811117777");
		t.findViewById(R.id.btn_confirm).performClick();
		Await.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(t.isFinishing());

		TelphoneValidateActivity v = next(TelphoneValidateActivity.class, R.id.rl_member_telphone_validate);
		// Both the voice-code request and the confirm fail; failing waits for each progress dialog
		// to close, so the toast and the open screen can be checked without another wait.
		failing("SetVoiceCode", () -> v.findViewById(R.id.voice_btn_get_code).performClick());
		type(v, R.id.voice_code, "123456");
		failing("VoicePhone", () -> v.findViewById(R.id.btn_confirm).performClick());
		assertEquals("验证失败!", ShadowToast.getTextOfLatestToast());
		assertFalse(v.isFinishing());
	}

	/** Taps while the server fails the action, then waits until the progress dialog the tap opened has closed. */
	public static void failing(String action, Runnable tap) {
		StubServer.FAILING.add(action);
		try {
			// Clearing the shown dialogs makes only dialogs opened by this tap count in the wait
			// below.
			ShadowDialog.reset();
			tap.run();
			// Waits for both conditions: at least one ProgressiveDialog was shown and none is
			// still showing, so the wait neither ends before the request starts nor while it is
			// still running.
			Await.until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressiveDialog)
					&& ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressiveDialog && d.isShowing()));
		} finally {
			StubServer.FAILING.remove(action);
		}
	}
}
