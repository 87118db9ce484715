/*
 * Sends requests through the app's own HTTP clients to the stub server and reads the JSON replies.
 * call starts one request, waits for its handler to fill the one-slot reply array, and parses the
 * result. The test must run its steps in order: request a code, register with the code the store
 * issued, then read the profile with the token returned.
 */
package com.qualelia.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qualelia.Await;
import com.qualelia.app.RequestClient;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** Registers through the app's own request code and reads the profile back with the token it got. */
@RunWith(RobolectricTestRunner.class)
public class ServerReplacementTest {
	/**
	 * A one-element array lets the anonymous handler write the reply; call resets it to null
	 * before each request.
	 */
	private final String[] reply = new String[1];

	@BeforeClass
	public static void startServer() {
		StubServer.start();
	}

	private JSONObject call(String action, RequestParams params) throws Exception {
		reply[0] = null;
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				reply[0] = content;
			}

			@Override
			public void onFailure(Throwable error, String content) {
				// A failure is turned into JSON, so the wait still ends and the caller sees a
				// "failure" key rather than a parse error.
				reply[0] = "{\"failure\":\"" + error + "\"}";
			}
		};
		// A null action sends the request through AppRestClient as a GET, with the action named in
		// "do"; any other action is posted through RequestClient.
		if (action == null) {
			AppRestClient.execut(params, RuntimeEnvironment.getApplication(), AppRestClient.HttpGet, handler);
		} else {
			RequestClient.post(action, params, handler);
		}
		Await.until(() -> reply[0] != null);
		return new JSONObject(reply[0]);
	}

	@Test
	public void registerThenSelfInfoReturnsThatUser() throws Exception {
		RequestParams code = new RequestParams();
		code.put("do", "SetCode");
		code.put("mobile", "13800000001");
		assertEquals(1, call(null, code).getInt("status"));

		RequestParams regist = new RequestParams();
		regist.put("mobile", "13800000001");
		regist.put("password", "secret1");
		// The code is read back from the store because SetCode's reply does not return it.
		regist.put("code", Store.code("13800000001"));
		JSONObject registered = call("Regist", regist);
		String token = registered.getJSONObject("data").getJSONObject("login_info").getString("token");
		assertNotNull(token);

		RequestParams self = new RequestParams();
		self.put("token", token);
		JSONObject info = call("SelfInfo", self);
		assertEquals("13800000001", info.getJSONObject("data").getString("mobile"));

		// With an unknown token SelfInfo returns status -1.
		self.put("token", "unknown");
		assertEquals(-1, call("SelfInfo", self).getInt("status"));
	}
}
