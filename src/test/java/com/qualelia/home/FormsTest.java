/*
 * Fills and submits the agent form of ProxyActivity and the publish form of PublishActivity and
 * checks the answer dialog and what the stub server recorded. HomeModule.AGENTS and RELEASES are
 * static lists shared across tests, so each test reads the last entry or the one after the count
 * taken before submitting. dialogText reads the message view of the latest dialog, which both
 * forms use for errors and for success.
 */
package com.qualelia.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.qualelia.Await;
import com.qualelia.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.HomeModule;
import stubserver.StubServer;
import stubserver.User;

/** The agent and publish forms from the "me" tab, sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {
	@BeforeClass
	public static void startServer() {
		StubServer.start();
	}

	private static void fill(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String dialogText() {
		// Latest dialog's tv_dialog_content; a dialog without that view would throw.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).getText().toString();
	}

	@Test
	public void agentFormIsKeptByTheServer() {
		User u = Home.login("13900008001");
		ProxyActivity a = Robolectric.buildActivity(ProxyActivity.class).setup().get();
		fill(a, R.id.proxy_username, "张三");
		fill(a, R.id.proxy_user_tel, "13900008001");
		fill(a, R.id.proxy_user_company, "点点公司");
		fill(a, R.id.proxy_city, "杭州");
		a.findViewById(R.id.btn_submit).performClick();
		Await.until(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("提交代理成功,我们的客户经理会尽快联系您", dialogText());
		// AGENTS may hold entries from other tests, so the last one is this submit's.
		Map<String, Object> f = HomeModule.AGENTS.get(HomeModule.AGENTS.size() - 1);
		assertEquals(u.id, f.get("user_id"));
		assertEquals("杭州", f.get("address"));
		// No content field was filled, so content is sent as an empty string, and the city field
		// is sent as address.
		assertEquals("", f.get("content"));
		// A successful submit clears the form's fields.
		assertEquals("", ((EditText) a.findViewById(R.id.proxy_username)).getText().toString());
	}

	@Test
	public void publishBelowTheMinimumIsRefusedThenSent() {
		User u = Home.login("13900008002");
		PublishActivity a = Robolectric.buildActivity(PublishActivity.class).setup().get();
		fill(a, R.id.proxy_username, "李四");
		fill(a, R.id.proxy_user_tel, "13900008002");
		fill(a, R.id.proxy_user_company, "推广新品");
		fill(a, R.id.proxy_money, "499.5"); // a decimal amount is compared as a number too
		int before = HomeModule.RELEASES.size();
		a.findViewById(R.id.btn_submit).performClick();
		// The refusal comes before any request, so its dialog is read without waiting and RELEASES
		// keeps its size.
		assertEquals("发布金额需大于500元！", dialogText());
		fill(a, R.id.proxy_money, "800");
		a.findViewById(R.id.btn_submit).performClick();
		Await.until(() -> HomeModule.RELEASES.size() > before);
		Await.until(() -> dialogText().startsWith("发布成功"));
		// The entry at index before is the first added by this test; the amount is recorded as the
		// string typed.
		Map<String, Object> f = HomeModule.RELEASES.get(before);
		assertEquals(u.id, f.get("user_id"));
		assertEquals("推广新品", f.get("content"));
		assertEquals("800", f.get("money"));
		assertEquals(before + 1, HomeModule.RELEASES.size());
	}
}
