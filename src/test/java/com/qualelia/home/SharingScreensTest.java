/*
 * Reaches two screens directly by building them, since nothing in the app starts them. The invite
 * test loads the page the stub server serves with the user's token, then calls the page's
 * JavaScript bridge by hand and checks the toast and the link the activity kept. The share-screen
 * tests drive the board through window-focus events and count the toasts to show it opens once.
 */
package com.qualelia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.qualelia.Await;
import com.qualelia.app.MainApp;
import com.qualelia.share.UmShareActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.User;

/** The invite web page and the share screen, which nothing in the app opens. */
@RunWith(RobolectricTestRunner.class)
public class SharingScreensTest {
	@BeforeClass
	public static void startServer() {
		StubServer.start();
	}

	@Test
	public void invitePageSharesItsLink() throws Exception {
		User u = Store.register("13900008101", "123456", null);
		String token = Store.login(u);
		MainApp.getSharedPreferences().edit().putString("token", token).commit();
		InviteNowActivity a = Robolectric.buildActivity(InviteNowActivity.class).setup().get();
		// The web view id comes from a different R class than the app's own resources.
		WebView web = (WebView) a.findViewById(com.dalrozo.vj.R.id.webview);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals("https://api.rewards.example/api.php?do=Invitation&token=" + token + "&device_type=android", url);
		// The "\A" delimiter makes one next() call read the whole response body as a single
		// string.
		String page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
		assertTrue(page.contains("我的邀请码：<b>" + u.inviteCode));

		// the page's button calls window.share.share(link)
		((InviteNowActivity.ShareInterface) shadowOf(web).getJavascriptInterface("share"))
				.share("http://wx.newsshare.example/invite?code=" + u.inviteCode);
		// The share completes asynchronously; its toast marks the end, after which shareUrl holds
		// the link passed in.
		Await.until(() -> "分享完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("http://wx.newsshare.example/invite?code=" + u.inviteCode, a.shareUrl);
	}

	@Test
	public void shareScreenSharesWhatItsExtrasCarry() {
		Intent intent = new Intent(MainApp.getInst(), UmShareActivity.class).putExtra("url", "http://wx.newsshare.example/a/1")
				.putExtra("title", "早起的五个好习惯").putExtra("text", "每天提前半小时起床").putExtra("image", "https://api.backend.example/img/1.png");
		// The board opens on window focus, not in onCreate, so the focus event is what starts the
		// share.
		Robolectric.buildActivity(UmShareActivity.class, intent).setup().windowFocusChanged(true);
		Await.until(() -> "share ok".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void shareScreenOpensItsBoardOnceWhenItsWindowRegainsFocus() {
		Intent intent = new Intent(MainApp.getInst(), UmShareActivity.class).putExtra("url", "http://wx.newsshare.example/a/1")
				.putExtra("title", "早起的五个好习惯");
		UmShareActivity a = Robolectric.buildActivity(UmShareActivity.class, intent).setup().get();
		// the board takes the focus, and the user closes it before any share
		a.onWindowFocusChanged(true);
		a.onWindowFocusChanged(false);
		a.onWindowFocusChanged(true);
		Await.until(() -> "share ok".equals(ShadowToast.getTextOfLatestToast()));
		// One toast after a focus, loss and regain shows the board opened once only.
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
