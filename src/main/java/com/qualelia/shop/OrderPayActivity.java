/*
 * Confirms and pays one buy-in. onCreate reads the product bean and the share count from the
 * intent, fills in the summary and the stored balances, and wires up back and pay. Tapping pay
 * posts ProductBuy with the token, product id, issue and count. On status 1 the handler stores the
 * new balances and swaps in the result fragment. On -1 it shows the message and opens the account
 * screen; for any other status it only shows the message.
 */
package com.qualelia.shop;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.qualelia.account.AccountActivity;
import com.qualelia.app.MainApp;
import com.qualelia.app.R;
import com.qualelia.app.RequestClient;
import com.qualelia.base.BaseActivity;
import com.qualelia.bean.PayResultBean;
import com.qualelia.bean.ProductListBean;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the order made in the cart ("result" = the round, "buyNum" = shares at 1 yuan each) and
 * pays it from the balance and DuoBao coins through ProductBuy. The server refuses what the
 * balance does not cover and more shares than are left; on success the result page shows the
 * numbers handed out and the detail screen behind is closed.
 */
public class OrderPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set once in onCreate from the "result" extra. That extra must be present, because onCreate
     * calls getTitle on it straight away.
     */
    private ProductListBean mProductBean;
    /**
     * Kept as the raw string extra and sent unchanged as "num". The same string fills both the
     * count line and the cost line.
     */
    private String mBuyNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_order_pay);
        mProductBean = (ProductListBean) getIntent().getSerializableExtra("result");
        mBuyNum = getIntent().getStringExtra("buyNum");

        ((TextView) findViewById(R.id.nav_title)).setText(getString(R.string.app_title_order_pay));
        ((TextView) findViewById(R.id.order_product_title)).setText(mProductBean.getTitle());
        ((TextView) findViewById(R.id.order_issue)).setText(getString(R.string.app_title_duobao_issue_num, mProductBean.getIssue()));
        ((TextView) findViewById(R.id.order_buy_num)).setText(getString(R.string.app_order_buy_num, mBuyNum));
        ((TextView) findViewById(R.id.order_cost)).setText(getString(R.string.app_order_cost, mBuyNum));
        SharedPreferences sp = MainApp.getSharedPreferences();
        ((TextView) findViewById(R.id.order_balance)).setText(getString(R.string.app_order_balance, sp.getString("money", "0"), sp.getString("fb", "0")));
        findViewById(com.dalrozo.vj.R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
    }

    private void pay() {
        RequestParams params = new RequestParams();
        params.put("token", token);
        params.put("product_id", mProductBean.getProduct_id());
        params.put("issue", mProductBean.getIssue());
        params.put("num", mBuyNum);
        // The handler runs onStart first, then either onSuccess or onFailure, so the dialog shown
        // at start is dismissed on both paths before anything else happens.
        RequestClient.post("ProductBuy", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                dissmissProgressDialog();
                showToast(getString(R.string.errcode_network_unavailable));
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                dissmissProgressDialog();
                try {
                    JSONObject object = new JSONObject(content);
                    // getInt throws JSONException when "status" is missing. Such a reply falls to
                    // the catch and is only logged, leaving this screen as it was.
                    int status = object.getInt("status");
                    if (status == 1) {
                        JSONObject data = object.getJSONObject("data");
                        // The balances left after paying, for the cart's next check.
                        MainApp.getSharedPreferences().edit().putString("money", data.getString("money"))
                                .putString("fb", data.getString("fb")).commit();
                        // mInstance is a static reference held by the detail activity. Finishing
                        // it here means that backing out of the result page skips the detail
                        // screen.
                        if (DuoBaoProductDetailActivity.mInstance != null) {
                            DuoBaoProductDetailActivity.mInstance.finish();
                        }
                        OrderPayResultFragment f = new OrderPayResultFragment();
                        Bundle b = new Bundle();
                        // fastjson maps the whole data object onto PayResultBean. The fragment
                        // therefore reads title, issue, join_num and product_num from the same
                        // reply that gave the balances.
                        b.putSerializable("result", JSON.parseObject(data.toString(), PayResultBean.class));
                        f.setArguments(b);
                        switchToForgment(f);
                    } else if (status == -1) {
                        showToast(object.getString("msg"));
                        startActivity(new Intent(OrderPayActivity.this, AccountActivity.class));
                    } else {
                        showToast(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.dalrozo.vj.R.id.back:
                finish();
                break;
            case R.id.btn_pay:
                pay();
                break;
        }
    }
}
