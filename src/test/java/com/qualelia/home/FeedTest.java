/*
 * Checks the home feed of HomeActivity2 against the stub server: paging, the message badge, the
 * withdrawal ticker, the banners, the login gate and row recycling. rows unwraps the adapter that
 * XListView wraps with its headers so tests can count and read articles; titles lists their
 * titles. ArticleTest reuses rows, so its unwrapping must stay in step with XListView's adapter.
 * Paging is driven by calling the fragment's onLoadMore and onRefresh directly, with Await.until
 * waiting for the server's answers.
 */
package com.qualelia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.qualelia.Await;
import com.qualelia.account.AccountActivity;
import com.qualelia.adapter.NewsAdapter;
import com.qualelia.app.MainApp;
import com.qualelia.app.R;
import com.qualelia.widget.refresh.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.User;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	static NewsAdapter rows(HomeActivity2 home) {
		XListView list = home.findViewById(R.id.listview);
		// XListView wraps the adapter in a HeaderViewListAdapter for its headers; the NewsAdapter
		// inside counts only articles.
		return (NewsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	static List<String> titles(NewsAdapter rows) {
		List<String> titles = new ArrayList<>();
		// Reads every item the adapter holds, in adapter order.
		for (int i = 0; i < rows.getCount(); i++) {
			titles.add(rows.getItem(i).getTitle());
		}
		return titles;
	}

	@Test
	public void feedPagesTickerBadgeAndBanners() {
		User u = Home.login("13800000301");
		Store.message(u, "系统通知", "欢迎");
		// A withdrawal of 5 in the ledger gives the ticker an entry to show.
		Store.credit(u, "withdraw", -5, "提现");
		HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
		FragmentHome feed = (FragmentHome) home.getSupportFragmentManager().findFragmentById(R.id.fl_content_frame);
		NewsAdapter rows = rows(home);
		Await.until(() -> rows.getCount() == 5);
		assertEquals("独家：小区菜市场的一天", rows.getItem(1).getTitle());
		feed.onLoadMore();
		Await.until(() -> rows.getCount() == 8);
		assertEquals("早起的五个好习惯", rows.getItem(7).getTitle());
		feed.onRefresh();
		// Refreshing replaces the loaded rows with the first page again, so the count returns from
		// 8 to 5.
		Await.until(() -> rows.getCount() == 5);

		TextView badge = home.findViewById(R.id.msg_num);
		TextView ticker = home.findViewById(R.id.home_profit_notice);
		Await.until(() -> badge.getVisibility() == View.VISIBLE && ticker.getText().length() > 0);
		// The badge shows the number of messages the server holds for the user.
		assertEquals(String.valueOf(Store.messages(u).size()), badge.getText().toString());
		assertTrue(ticker.getText().toString().contains("用户138****0301成功提现5.00"));
		assertEquals(View.VISIBLE, home.findViewById(R.id.home_activity).getVisibility());

		// the banner scrolls, and the reading banner opens its article
		ViewPager pager = home.findViewById(R.id.view_pager_banner);
		// A current item above 0 shows that the banner has scrolled by itself.
		Await.until(() -> pager.getAdapter() != null && pager.getCurrentItem() > 0);
		assertEquals(4, pager.getAdapter().getCount());
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (Home.texts(pager.getChildAt(i)).contains("阅读赚钱")) {
				pager.getChildAt(i).performClick();
			}
		}
		Intent[] article = new Intent[1];
		// The banner click may start the activity later, so the wait keeps polling Home.next; a
		// one-slot array lets the lambda keep the intent.
		Await.until(() -> (article[0] = Home.next(home)) != null);
		assertEquals(NewsDetailActivity.class.getName(), article[0].getComponent().getClassName());
		assertEquals("3", article[0].getStringExtra("shareArticleId"));
	}

	@Test
	public void gatedEntryAsksToLogInWhenLoggedOutOrTheLoginExpired() {
		// No login has been stored yet, so the gated sign entry sends the user to AccountActivity.
		HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
		home.findViewById(R.id.home_sign).performClick();
		assertEquals(AccountActivity.class.getName(), Home.nextName(home));

		// a login of 31 days ago that the server gave 30 days
		Home.login("13800000302");
		MainApp.getSharedPreferences().edit().putString("expire_time", "30").putString("login_time",
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 31 * 86400000L))).commit();
		HomeActivity2 expired = Robolectric.buildActivity(HomeActivity2.class).setup().get();
		expired.findViewById(R.id.home_sign).performClick();
		assertEquals(AccountActivity.class.getName(), Home.nextName(expired));
	}

	@Test
	public void aRowReusedForAnArticleWithoutRewardShowsNoCountOrTime() {
		HomeActivity2 home = Robolectric.buildActivity(HomeActivity2.class).setup().get();
		NewsAdapter rows = rows(home);
		Await.until(() -> rows.getCount() == 5);
		int plain = 0;
		while (!"3".equals(rows.getItem(plain).getArticle_reader())) {
			plain++;
		}
		XListView list = home.findViewById(R.id.listview);
		// Builds a neighbour row first (row 1 when the target is row 0, otherwise the row above)
		// and passes it as the recycled view, so any reward count or time it set must be cleared
		// for an article whose article_reader is "3".
		View row = rows.getView(plain, rows.getView(plain == 0 ? 1 : plain - 1, null, list), list);
		assertEquals("", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
		assertEquals("", ((TextView) row.findViewById(R.id.tv_throw_time)).getText().toString());
	}
}
