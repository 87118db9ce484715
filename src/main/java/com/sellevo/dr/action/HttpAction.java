/*
 * Loads a URL through the host engine and stores the response under a data key, parsed as JSON,
 * pausing the runner until the response arrives unless the request is async. Options set the
 * timeout in ms (default 20000), async, cache and the result key. A non-zero second param appends
 * AdTracker query text, a token and Config.xyAxis. A third param "encry" replaces the query with
 * AdTracker's encrypted form. A null response or a failure restarts the runner stored under
 * "httpfail" in the view's extras.
 */
package com.sellevo.dr.action;

import android.content.Context;
import android.util.Log;

import com.sellevo.dr.config.Config;
import com.sellevo.dr.http.Listener;
import com.sellevo.dr.page.PageLoader;
import com.sellevo.dr.report.AdTracker;
import com.sellevo.dr.store.DRUtil;
import com.sellevo.dr.store.Logger2;
import com.sellevo.dr.view.ActionView;

import java.util.ArrayList;
import java.util.Map;

/**
 * HTTP请求
 */
public final class HttpAction extends ActionBase implements Listener {
	/**
	 * One HttpAction instance serves every runner, so these fields hold only the latest request,
	 * and each execute overwrites them; sendRequest hands the response to a copy of them, so
	 * requests of other runners in flight at the same time answer to their own runner.
	 */
	private ActionRunner actionRunner = null;
	private boolean async = false;
	private String resultKey, resultType;

	public HttpAction() {
		this.resultKey = null;
		resultType = null;
	}

	/**
	 * 网络请求结束
	 */
	@Override
	public void onResponse(String url, final Object content) {
		// Async responses are neither stored nor resumed. For a synchronous one, the result is
		// stored first so the commands that follow can read it, and then the runner resumes. A
		// null response resumes the runner before the httpfail runner restarts.
		if (!async) {
			this.fillResponse(content);

			actionRunner.suspended = false;
			actionRunner.runNext();

			if (content == null) {
				notifyHttpFail(actionRunner);
			}
		}
	}

	@Override
	public void onFailure(Throwable error) {
		// On failure the paused runner is not resumed; only the httpfail runner, if any, runs from
		// its start.
		Logger2.error("DRHttpAction request failure:"+error);
		if (actionRunner != null) {
			notifyHttpFail(actionRunner);
		}
	}

	/**
	 * HTTP请求失败时调用
	 */
	private static void notifyHttpFail(final ActionRunner actionRunner) {
		// The failure runner must have been placed in the view's extras under "httpfail"; without
		// it nothing runs.
		final Map labels = ((ActionView) (actionRunner.view)).getExtras();
		final ActionRunner failRunner = (ActionRunner) labels.get("httpfail");
		if (failRunner != null) {
			failRunner.restart();
		}
	}

	/**
	 * 从网络请求中获取到数据并塞到资源对象中
	 */
	private void fillResponse(final Object content) {
		storeResult(actionRunner, resultKey, (String) content, resultType);
	}

	/**
	 * 将HTTP返回的结果存储到绑定上下文中
	 */
	private static void storeResult(final ActionRunner actionRunner,
			final String key, final String content, final String resultType) {
		// An empty key stores nothing. An unparseable JSON body also stores nothing and keeps any
		// previous value under the key.
		if (DRUtil.isEmpty(key)) {
			return;
		}
		if (resultType.equals("text")) {
			if (content != null)
				actionRunner.host.getData().put(key, content);
		} else if (resultType.equals("json")) {
			if (content != null) {
				Object jsonData = DRUtil.parseJson(content);
				if (jsonData != null) {
					actionRunner.host.getData().put(key, jsonData);
				}
			}
		}
	}

	/**
	 * 执行HTTP动作
	 */
	@Override
	public final boolean execute(final ArrayList cmdparams,
			final ActionRunner actionRunner, final Map cmdtargs) {

		if (cmdparams != null) {
			if (cmdparams.size() <= 0) {
				return false;
			} else {
				final String rawUrl = (String) cmdparams.get(0);
				if (rawUrl == null) {
					return false;
				}
				/**
				 * 请求地址
				 */
				String url = actionRunner.host.interpolate(rawUrl,
						actionRunner.view);
				// These fields are reset on every call, so options from an earlier command never
				// carry over.
				this.actionRunner = actionRunner;
				this.async = false;
				int timeout = 20000;// 超时时间
				this.resultType = "json";
				resultKey = null;
				if (cmdtargs != null) {
					for (final Object objectKey : cmdtargs.keySet()) {
						final String option = (String) objectKey;
						final String value = (String) cmdtargs.get(option);
						if (option.equals("timeout")) {
							/**
							 * 超时时间
							 */
							timeout = Integer.parseInt(value);
						} else if (option.equals("async")) {
							async = Boolean.parseBoolean(value);
						} else if (option.equals("cache")) {
							Integer.parseInt(value);
						} else if (option.equals("result")) {
							this.resultKey = value;
						}
					}
				}
				/**
				 * 请求类型，非0时附加公共参数
				 */
				int requestType = 0;
				// The request type is read only when there are two or three params; with four or
				// more it stays 0 and nothing is appended.
				if (cmdparams.size() == 2 || cmdparams.size() == 3) {
					final String typeParam = (String) cmdparams.get(1);
					if (typeParam != null) {
						requestType = Integer.parseInt(typeParam);
					}
				}
				try {
					if (requestType != 0) {
						Context context = ((PageLoader) actionRunner.host)
								.getContext();
						// Example: "base?a=1" becomes "base?a=1" plus the AdTracker query, then
						// "&token=" and the token, then "&x_y_axis=" and the axis value.
						String result = url + AdTracker.buildQuery(context);
						try {
							// String.concat throws NullPointerException when the token or axis is
							// null; that is caught here and the action returns false.
							url = result + "&token=".concat(AdTracker.getToken())
									.concat("&x_y_axis=").concat(Config.xyAxis);
						} catch (Exception e) {
							Log.d("drsdk", "请求url格式出问题了" + result);
							return false;
						}
						// Only the text between the first and second '?' becomes the query. When
						// it is encrypted, anything after a second '?' is dropped from the rebuilt
						// URL.
						String[] urlParts = url.split("[?]");
						if (urlParts.length > 1) {
							String query = urlParts[1];
							if (cmdparams.size() == 3) {
								String encstr = String.valueOf(cmdparams.get(2));
								if (!DRUtil.isEmpty(encstr)
										&& "encry".equals(encstr)) {
									query = AdTracker.encrypt(context, query);
									url = urlParts[0] + "?" + query;
								}
							}
						}
					}
					sendRequest(actionRunner, url, timeout);
					return true;
				} catch (Exception e) {
					Log.d("drsdk", "请求url格式出问题了" + url);
				}
			}
		}
		return false;
	}

	/**
	 * An empty URL sends nothing and leaves the runner running. Otherwise a fresh HttpAction
	 * carries this request's runner and settings, so its callbacks do not read the shared fields
	 * later calls overwrite.
	 */
	private void sendRequest(ActionRunner actionRunner, String url,
			int timeout) {
		if (!DRUtil.isEmpty(url)) {
			if (!async) {
				actionRunner.suspended = true;
			}
			HttpAction request = new HttpAction();
			request.actionRunner = actionRunner;
			request.async = async;
			request.resultKey = resultKey;
			request.resultType = resultType;
			actionRunner.host.getEngine().load(url, timeout, request);
		}
	}
}
