/*
 * Sends MiPush messages as explicit broadcasts to XiaoMiPushMessageReceiver and checks what
 * follows. push builds each message with its content, a pass-through flag and one fixed extra,
 * then idles the main looper so the receiver has run before the test asserts. Messages with
 * passThrough 0 start an activity chosen by the content's category. Messages with passThrough 1
 * raise the msg_num count and are rebroadcast only while HomeActivity2 is in front. The server
 * must be running for the article category, whose target URL is built after the push.
 */
package com.qualelia.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.qualelia.Await;
import com.qualelia.app.MainApp;
import com.qualelia.center.MessageActivity;
import com.qualelia.home.HomeActivity2;
import com.qualelia.home.NewsDetailActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/** MiPush messages handed to the manifest's receiver: a tapped notification opens its target; a pass-through is counted in front. */
@RunWith(RobolectricTestRunner.class)
public class XiaoMiPushMessageReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startServer() {
		StubServer.start();
	}

	/**
	 * passThrough 0 stands for a tapped notification and 1 for a pass-through message, as the two
	 * tests use them.
	 */
	private void push(String content, int passThrough) {
		MiPushMessage m = new MiPushMessage();
		m.setContent(content);
		m.setPassThrough(passThrough);
		// Every message carries the same extra, which the pass-through test expects to see again
		// as the rebroadcast's "extras".
		m.getExtra().put("extra", "{\"id\":\"7\"}");
		app.sendBroadcast(new Intent().setClass(app, XiaoMiPushMessageReceiver.class).putExtra(PushMessageReceiver.KEY_MESSAGE, m));
		// Idling the looper delivers the queued broadcast, so the receiver's work is done when
		// push returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tappedNotificationOpensItsTarget() {
		push("{\"category\":\"message\"}", 0);
		assertEquals(MessageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		push("{\"category\":\"notice\",\"link\":\"http://app.newsportal.example/n/1\"}", 0);
		assertEquals("http://app.newsportal.example/n/1", shadowOf(app).getNextStartedActivity().getStringExtra("news_url"));
		push("{\"category\":\"article\",\"articleId\":\"1\"}", 0);
		// The article's screen is not started by the time push returns, unlike the other two
		// categories, so the test polls until an intent appears.
		Intent[] article = new Intent[1];
		Await.until(() -> (article[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(NewsDetailActivity.class.getName(), article[0].getComponent().getClassName());
		String url = article[0].getStringExtra("news_url");
		// The URL must name the ArticleInfo action and carry the articleId "1" from the message
		// content.
		assertTrue(url, url.contains("do=ArticleInfo") && url.contains("article_id=1"));
	}

	@Test
	public void passThroughIsCountedAndBroadcastWhileHomeIsInFront() {
		// a home screen of an earlier test in this JVM may still count as in front
		HomeActivity2.isForeground = false;
		push("{\"title\":\"新消息\"}", 1);
		// With no home screen in front, the message is not counted and msg_num stays at its
		// default of 0.
		assertEquals(0, MainApp.getSharedPreferences().getInt("msg_num", 0));
		// setup runs the activity through resume, so HomeActivity2 is in front for the second
		// message.
		Robolectric.buildActivity(HomeActivity2.class).setup();
		push("{\"title\":\"新消息\"}", 1);
		assertEquals(1, MainApp.getSharedPreferences().getInt("msg_num", 0));
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The rebroadcast is the last broadcast sent, after the one that delivered the message to
		// the receiver.
		Intent last = sent.get(sent.size() - 1);
		assertEquals(HomeActivity2.MESSAGE_RECEIVED_ACTION, last.getAction());
		assertEquals("{\"title\":\"新消息\"}", last.getStringExtra("message"));
		assertEquals("{\"id\":\"7\"}", last.getStringExtra("extras"));
	}
}
