/*
 * Covers the article page's share button end to end. openArticle goes through the splash with a
 * shared link, builds the article intent it starts, and waits for the progress dialog to close.
 * Each test then clicks the button and polls dialogText or the store's ledger. Whether an app
 * package is installed decides the route: a share popup when it is missing, a direct share when it
 * is present.
 */
package com.qualelia.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.qualelia.Await;
import com.qualelia.app.R;
import com.qualelia.center.ProfitDetailReadingActivity;
import com.qualelia.plug.UpdateVersionManagerTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.User;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	/**
	 * Article JSON as a shared link carries it; it is reused so that repeated shares hit the same
	 * article id.
	 */
	static final String ARTICLE_1 = "{\"article_id\":\"1\",\"title\":\"早起的五个好习惯\","
			+ "\"logo\":\"https://api.backend.example/img/article-1.png\",\"article_type\":\"1\",\"article_reader\":\"1\",\"channel\":\"1,2,4,8\"}";

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	/**
	 * Returns "" when there is no dialog, when the dialog has no content view, or when it is
	 * hidden, so a poll on startsWith never matches a closed dialog.
	 */
	static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView content = d == null ? null : (TextView) d.findViewById(R.id.tv_dialog_content);
		return content == null || !d.isShowing() ? "" : content.getText().toString();
	}

	static NewsDetailActivity openArticle(String articleJson) {
		MainEntrance splash = Robolectric.buildActivity(MainEntrance.class, Home.link(articleJson)).setup().get();
		// Element 1 of Home.opened is the article intent; the tabs intent at 0 is not built here.
		NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, Home.opened(splash)[1]).setup().get();
		// the share links have come when the progress dialog is gone
		Await.until(() -> !ShadowDialog.getLatestDialog().isShowing());
		return page;
	}

	/** With mobile QQ installed the article shares straight through the share SDK. */
	private static void installMobileQq() {
		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
	}

	@Test
	public void withoutMobileQqWeixinSharesThroughThePopUpAndTheBrowserIsInstalled() {
		Home.login("13800000502");
		NewsDetailActivity page = openArticle(ARTICLE_1);
		page.findViewById(R.id.nav_right).performClick();
		// The popup is created after the click's work finishes, so the test polls for it before
		// reaching into its content view.
		Await.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_brower_share).performClick();
		assertEquals("com.tencent.mtt", UpdateVersionManagerTest.downloadAndInstall(page).packageName);
	}

	@Test
	public void sharingAnArticleCreditsItOnce() {
		User u = Home.login("13800000501");
		installMobileQq();
		NewsDetailActivity page = openArticle(ARTICLE_1);

		page.findViewById(R.id.nav_right).performClick();
		Await.until(() -> dialogText().startsWith("分享成功"));
		// The first share of an article credits 0.30 under "share", and the dialog states the
		// amount.
		assertEquals("分享成功，获得 0.30 元奖励", dialogText());
		assertEquals(0.30, Store.total(u, "share"), 1e-9);

		// Dismissing is needed because dialogText reads the latest dialog; otherwise the old
		// success text would pass the next wait at once.
		ShadowDialog.getLatestDialog().dismiss();
		page.findViewById(R.id.nav_right).performClick();
		Await.until(() -> dialogText().startsWith("分享成功"));
		// A second share of the same article still reports success but adds no credit, so the
		// share total stays at 0.30.
		assertEquals("分享成功，这篇文章的分享奖励已领取过", dialogText());
		assertEquals(0.30, Store.total(u, "share"), 1e-9);
	}

	@Test
	public void aWeiboShareIsCountedAsWeibo() {
		Home.login("13800000503");
		NewsDetailActivity page = openArticle("{\"article_id\":\"3\",\"title\":\"冬季家常菜：萝卜炖排骨\","
				+ "\"logo\":\"https://api.backend.example/img/article-3.png\",\"article_type\":\"1\",\"article_reader\":\"1\",\"channel\":\"3\"}");
		page.findViewById(R.id.nav_right).performClick();
		Await.until(() -> dialogText().startsWith("分享成功"));
		ProfitDetailReadingActivity income = Robolectric.buildActivity(ProfitDetailReadingActivity.class).setup().get();
		// The texts are joined with "|", so the check matches the entry title and its share-type
		// label as two whole, adjacent texts.
		Await.until(() -> String.join("|", Home.texts(income.getWindow().getDecorView())).contains("|分享文章 冬季家常菜：萝卜炖排骨|微博分享|"));
	}

	@Test
	public void anArticleOpenedUnderAnotherSharesItsOwnId() {
		User u = Home.login("13800000504");
		installMobileQq();
		NewsDetailActivity first = openArticle(ARTICLE_1);
		// A second article page opened on top must not change which article the first page shares.
		openArticle("{\"article_id\":\"3\",\"title\":\"冬季家常菜：萝卜炖排骨\",\"article_type\":\"1\",\"article_reader\":\"1\",\"channel\":\"3\"}");
		first.findViewById(R.id.nav_right).performClick();
		Await.until(() -> dialogText().startsWith("分享成功"));
		// Entry 0 of the ledger is the only credit made here, and its note names article 1, not
		// article 3.
		assertEquals("分享文章 早起的五个好习惯", Store.entries(u).get(0).note);
	}
}
