/*
 * Opens feed rows into the article page and checks the page's popups and the reading reward
 * through the stub server. popup reads the latest popup window of the application and returns its
 * texts only while it shows. Rows are clicked through XListView, whose positions are shifted by
 * two headers, and the started intent from Home.next builds NewsDetailActivity. Fetching the
 * page's URL directly stands in for the WebView's own loads, so the server's ledger can be checked
 * for how often a read is credited.
 */
package com.qualelia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.qualelia.Await;
import com.qualelia.adapter.NewsAdapter;
import com.qualelia.app.R;
import com.qualelia.widget.refresh.XListView;

import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.User;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	static List<String> popup() {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Null for a popup that never opened or has been dismissed, so a wait or assertion fails
		// rather than reading a stale popup.
		return p != null && p.isShowing() ? Home.texts(p.getContentView()) : null;
	}

	@Test
	public void rowOpensThePageWithRewardAndNotice() {
		Home.login("13900009101");
		HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
		FragmentHome feed = (FragmentHome) home.getSupportFragmentManager().findFragmentById(R.id.fl_content_frame);
		NewsAdapter rows = FeedTest.rows(home);
		Await.until(() -> rows.getCount() == 5);
		// The first page holds 5 rows and loading more adds 3, giving 8.
		feed.onLoadMore();
		Await.until(() -> rows.getCount() == 8);
		// rows start under the pull header and the banner header: the sixth row is at 7
		XListView list = home.findViewById(R.id.listview);
		// With the pull header and the banner header before the rows, list position 7 is row index
		// 5, the sixth row.
		list.performItemClick(null, 7, 0);
		Intent open = Home.next(home);
		assertEquals("3", open.getStringExtra("shareArticleId"));

		NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
		WebView web = (WebView) page.getSupportFragmentManager().findFragmentById(R.id.fragment_stub).getView();
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("article_id=3"));
		// One second of main-looper time lets the page's delayed reward popup show; its texts list
		// the amount and each action's daily limit.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(popup().containsAll(java.util.Arrays.asList("￥0.35元", "(每人3次/天)", "(每人1次/天)", "(每人2次/天)")));
		// Ten more seconds pass before the later popup with the sharing hint replaces it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(popup().contains("转发到朋友圈收益更高。"));
	}

	@Test
	public void readingARewardArticleCreditsTheReaderOnce() throws Exception {
		User u = Home.login("13900009102");
		HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
		NewsAdapter rows = FeedTest.rows(home);
		Await.until(() -> rows.getCount() == 5);
		int row = 0;
		// Walks the first page to the first row whose article_reader is "2"; a page without one
		// would run past the end and throw.
		while (!"2".equals(rows.getItem(row).getArticle_reader())) {
			row++;
		}
		XListView list = home.findViewById(R.id.listview);
		// Adds 2 to skip the two list headers.
		list.performItemClick(null, row + 2, 0);
		NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, Home.next(home)).setup().get();
		WebView web = (WebView) page.getSupportFragmentManager().findFragmentById(R.id.fragment_stub).getView();
		// the page load the WebView makes, twice
		for (int i = 0; i < 2; i++) {
			// Opens the page's URL twice as the WebView would; the ledger must hold one read
			// entry, so the second load credits nothing.
			new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream().close();
		}
		assertEquals(1, Store.entries(u).size());
		assertEquals("read", Store.entries(u).get(0).type);
	}
}
