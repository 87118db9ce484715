/*
 * Extends loopj's AsyncHttpClient so that each response handler stays strongly referenced while
 * its request runs. sendRequest adds the caller's handler to the static HELD set and gives the
 * library a wrapper that forwards every call unchanged. Only the finish call does more: it posts a
 * task to the main looper that takes the handler out of the set again.
 */
package com.qualelia.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.IOException;
import java.net.URI;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * loopj 1.4.4 reaches a handler from the main thread only through a weak reference: a handler that
 * nothing else holds may be collected before its reply is run, and the reply is lost. This client
 * holds each handler until its last message (finish) has been run on the main thread.
 */
public class HeldHttpClient extends AsyncHttpClient {
	/**
	 * Shared by all instances and synchronized, because handlers are added on the thread that
	 * sends the request and removed on the main thread.
	 */
	private static final Set<ResponseHandlerInterface> HELD = Collections.synchronizedSet(new HashSet<ResponseHandlerInterface>());

	@Override
	protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
			String contentType, final ResponseHandlerInterface h, Context context) {
		// HELD is a set, so a handler passed to two requests at once has a single entry, which the
		// first finish removes; a request that never sends finish leaves its handler here.
		HELD.add(h);
		// The anonymous wrapper captures h as a final variable, so it also holds a strong
		// reference to the handler.
		return super.sendRequest(client, httpContext, uriRequest, contentType, new ResponseHandlerInterface() {
			public void sendResponseMessage(HttpResponse response) throws IOException {
				h.sendResponseMessage(response);
			}

			public void sendStartMessage() {
				h.sendStartMessage();
			}

			public void sendFinishMessage() {
				h.sendFinishMessage();
				// 排在 finish 消息之后：到这里回调都已执行
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						HELD.remove(h);
					}
				});
			}

			public void sendProgressMessage(int bytesWritten, int bytesTotal) {
				h.sendProgressMessage(bytesWritten, bytesTotal);
			}

			public void sendSuccessMessage(int statusCode, Header[] headers, byte[] responseBody) {
				h.sendSuccessMessage(statusCode, headers, responseBody);
			}

			public void sendFailureMessage(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				h.sendFailureMessage(statusCode, headers, responseBody, error);
			}

			public void sendRetryMessage() {
				h.sendRetryMessage();
			}

			public URI getRequestURI() {
				return h.getRequestURI();
			}

			public Header[] getRequestHeaders() {
				return h.getRequestHeaders();
			}

			public void setRequestURI(URI requestURI) {
				h.setRequestURI(requestURI);
			}

			public void setRequestHeaders(Header[] requestHeaders) {
				h.setRequestHeaders(requestHeaders);
			}

			public void setUseSynchronousMode(boolean useSynchronousMode) {
				h.setUseSynchronousMode(useSynchronousMode);
			}
		}, context);
	}
}
