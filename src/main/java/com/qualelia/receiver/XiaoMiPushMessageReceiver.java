/*
 * Handles events from the Xiaomi push SDK. An arriving notification is shown as a toast, and the
 * alias command result is logged as success or failure. A tapped notification has its content
 * parsed as JSON and routed by category to one of four screens: the article detail screen (after
 * fetching the article from the server), the message list, a web view, or DuoBaoActivity.
 * Pass-through messages are counted in shared preferences and rebroadcast, but only while
 * HomeActivity2 reports it is in the foreground. Every screen is started with NEW_TASK |
 * SINGLE_TOP because the receiver has no Activity context.
 */
package com.qualelia.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qualelia.app.MainApp;
import com.qualelia.app.RequestClient;
import com.qualelia.bean.NewsListBean;
import com.qualelia.center.MessageActivity;
import com.qualelia.home.HomeActivity2;
import com.qualelia.home.NewsDetailActivity;
import com.qualelia.network.HttpUrlUtil;
import com.qualelia.shop.DuoBaoActivity;
import com.qualelia.util.DialogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaoMiPushMessageReceiver extends PushMessageReceiver {

    /**
     * 获取推送消息
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);
        DialogUtils.showToast(context, message.getContent());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);
        String command = message.getCommand();
        // Only the alias command is inspected; other command results go to the superclass alone.
        if (TextUtils.equals(command, "set-alias")) {
            // A result code of 0 is treated as success, and any other value logs failure.
            if (message.getResultCode() == 0L) {
                System.out.println("小米推送设置别名成功");
            } else {
                System.out.println("小米推送设置别名失败");
            }
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
        // A tap is routed using the notification content, which must be a JSON object with
        // category, link and articleId keys.
        handleMessage(context, message.getContent());
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        // The SDK does not display pass-through messages itself, so they are handed on here.
        processCustomMessage(context, message);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
    }


    private void processCustomMessage(Context context, MiPushMessage message) {
        // When the home screen is not in the foreground, the message is dropped without touching
        // the counter.
        if (HomeActivity2.isForeground) {
            String content = message.getContent();
            String extras = message.getExtra().get("extra");
            Intent msgIntent = new Intent("com.qualelia.app.MESSAGE_RECEIVED_ACTION");
            // Read-modify-write of the unread counter, for example a stored 3 becomes 4; commit
            // writes synchronously before the broadcast goes out.
            int msgNum = MainApp.getSharedPreferences().getInt("msg_num", 0);
            SharedPreferences.Editor editor = MainApp.getSharedPreferences().edit();
            editor.putInt("msg_num", msgNum + 1);
            editor.commit();
            msgIntent.putExtra("message", content);
            // Extras are attached only if they parse as a non-empty JSON object, so "{}" is left
            // out; malformed text is ignored and the broadcast still carries the message.
            if (!TextUtils.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (null != extraJson && extraJson.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException e) {
                }
            }
            // Sent as an implicit broadcast, so it reaches only receivers registered for this
            // action string.
            context.sendBroadcast(msgIntent);
        }
    }


    /**
     * Constants are matched against the payload with name(), so payload categories must use
     * exactly these lowercase spellings.
     */
    private enum categoryEnum {
        article, message, notice
    }


    private void handleMessage(Context context, String message) {
        try {
            JSONObject messageJson = new JSONObject(message);
            // optString returns an empty string for a missing key, so a payload without a category
            // matches no branch and the tap does nothing.
            String category = messageJson.optString("category");//推送类型
            String link = messageJson.optString("link");
            String articleId = messageJson.optString("articleId");//文章ID

            if (categoryEnum.article.name().equals(category)) {//到文章详情
                getArticleDetails(articleId, context);
            } else if (categoryEnum.message.name().equals(category)) {//到消息列表
                loadToMessageList(context);
            } else if (categoryEnum.notice.name().equals(category)) {
                // A notice with a link opens it in NewsDetailActivity; a notice without a link
                // goes to DuoBaoActivity.
                if (!TextUtils.isEmpty(link)) {//到WebView
                    loadToWebView(context, link);
                } else {
                    loadToDuobao(context);
                }
            }
        } catch (JSONException e) {

        }

    }

    /**
     * Navigation waits for the server's article data; if the request fails, no screen is opened.
     */
    private void getArticleDetails(String id, final Context context) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        RequestClient.getNew("article/detail.json", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    // Exceptions thrown while building or starting the detail screen are printed
                    // here rather than escaping the HTTP callback.
                    loadToArticle(context, content, id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    private void loadToArticle(Context context, String content, String articleId) {
        JSONObject json = null;
        try {
            json = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The article bean is built with fastjson from the response's "data" field, and its id is
        // then overwritten with the pushed id.
        NewsListBean bean = com.alibaba.fastjson.JSONObject.parseObject(json.optString("data"), NewsListBean.class);
        bean.setArticle_id(articleId);

        RequestParams params = new RequestParams();
        params.put("do", "ArticleInfo");
        params.put("article_id", bean.getArticle_id());
        // The token is added only when one is stored; a cleared token (an empty string) produces a
        // URL without it.
        String token = MainApp.getSharedPreferences().getString("token", "");
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        // Sharing is hidden only when article_type is exactly "4"; any other value, including
        // null, shows it.
        boolean isShowShare = !("4".equals(bean.getArticle_type()));
        Intent intent = NewsDetailActivity.buildIntent(context, HttpUrlUtil.formatUrl(params), "文章详情", true, bean.getArticle_id(), bean.getTitle(),
                bean.getLogo(), isShowShare, bean);
        // NEW_TASK is required to start an Activity from a receiver context, and SINGLE_TOP reuses
        // an instance that is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    private void loadToMessageList(Context context) {
        Intent it = new Intent(context, MessageActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(it);
    }

    private void loadToDuobao(Context context) {
        Intent it = new Intent(context, DuoBaoActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(it);
    }

    private void loadToWebView(Context context, String url) {
        Intent it = new Intent(context, NewsDetailActivity.class);
        // The URL goes straight into the news_url extra with a fixed title, with no server request
        // first.
        it.putExtra("news_url", url);
        it.putExtra("title", "文章详情");
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(it);
    }


}
