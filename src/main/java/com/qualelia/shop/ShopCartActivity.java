/*
 * Purchase screen for one product. It shows the product from the "product" extra, lets the user
 * pick a count between 1 and the product's left number, and moves on to OrderPayActivity with that
 * count. The wallet balance ("money") and the fb balance first come from shared preferences; an
 * asynchronous MyWallet request then overwrites both and stores them back. Adding one to the count
 * requires validateMoney() to pass. Any change to the count text rewrites the cost line through a
 * TextWatcher. A static mInstance points to the live activity between onCreate and onDestroy.
 */
package com.qualelia.shop;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualelia.app.MainApp;
import com.qualelia.base.BaseActivity;
import com.qualelia.bean.MyWallet;
import com.qualelia.bean.ProductListBean;
import com.qualelia.network.AppRestClient;
import com.qualelia.util.AppUtils;
import com.qualelia.util.StringUtils;
import com.dalrozo.vj.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopCartActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(com.qualelia.app.R.id.nav_title)
    TextView mNavTitle;
    @BindView(com.qualelia.app.R.id.product_title)
    TextView mProductTitle;
    @BindView(com.qualelia.app.R.id.total_need_people)
    TextView mTotalNeedPeople;
    @BindView(com.qualelia.app.R.id.total_remain_people)
    TextView mTotalRemainPeople;
    @BindView(com.qualelia.app.R.id.btn_add)
    ImageView mBtnAdd;
    @BindView(com.qualelia.app.R.id.bao_image)
    ImageView mBaoImage;
    @BindView(com.qualelia.app.R.id.btn_subtract)
    ImageView mBtnSubtract;
    @BindView(com.qualelia.app.R.id.buy_number)
    TextView mBuyNum;
    @BindView(com.qualelia.app.R.id.product_cost_money)
    TextView mTotalCoastMoney;
    @BindView(com.qualelia.app.R.id.btn_submit)
    Button mBtnSubmit;

    private ProductListBean mProductBean;
    /**
     * Count to buy, kept in step with the text in mBuyNum: it starts at 1, drops no lower than 1,
     * and rises no higher than the product's left_num.
     */
    private int mCurrentNum = 1;
    /**
     * Balances kept as strings from preferences or the server; validateMoney parses them when the
     * user adds to the count.
     */
    private String mRemainMoney, mDuoBaoMoney;

    /**
     * Static handle that other code can reach while this activity exists; it is set before
     * super.onCreate and nulled in onDestroy.
     */
    public static ShopCartActivity mInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mInstance = this;
        super.onCreate(savedInstanceState);
        setContentView(com.qualelia.app.R.layout.app_activity_duobao_shop_cart);
        ButterKnife.bind(this);

        mProductBean = (ProductListBean) getIntent().getSerializableExtra("product");
        // Cached values act as defaults until the wallet response arrives; "0" is used when
        // nothing has been stored yet.
        mRemainMoney = MainApp.getSharedPreferences().getString("money", "0");
        mDuoBaoMoney = MainApp.getSharedPreferences().getString("fb", "0");
        // The request is asynchronous, so validateMoney can run on the cached balances until
        // onSuccess replaces them.
        getMyWallet(token);
        initView();
    }

    public void getMyWallet(String token) {
        RequestParams params = new RequestParams();
        params.put("do", "MyWallet");
        params.put("token", token);
        AppRestClient.execut(params, this, "HttpRequestGet", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A status of 1 means the data object holds the balances; any other status
                    // only shows the server's msg in a toast.
                    if (jsonObject.getInt("status") == 1) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        MyWallet.getMyWallet();
                        // Persisting the values lets onResume and the next launch start from the
                        // latest server balances.
                        SharedPreferences.Editor editor = MainApp.getSharedPreferences().edit();
                        editor.putString("money", dataObject.getString("money"));
                        editor.putString("fb", dataObject.getString("fb"));
                        editor.commit();
                        mRemainMoney = dataObject.getString("money");
                        mDuoBaoMoney = dataObject.getString("fb");
                    } else {
                        Toast.makeText(ShopCartActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }
        });
    }

    @Override
    protected void onResume() {
        // Reloads only money from preferences, so a balance that changed on another screen is seen
        // on return; mDuoBaoMoney is not reloaded here.
        mRemainMoney = MainApp.getSharedPreferences().getString("money", "0");
        super.onResume();
    }

    private void initView() {
        // coast is a format string that takes the count; the watcher and the initial set below
        // both fill it.
        final String coast = getString(com.qualelia.app.R.string.app_duobao_coast_money);
        mNavTitle.setText(getString(com.qualelia.app.R.string.app_title_shop_cart));
        mBack.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mBtnAdd.setOnClickListener(this);
        mBtnSubtract.setOnClickListener(this);
        // Every setText on mBuyNum fires this watcher, so add and subtract update the cost line
        // without any extra call.
        mBuyNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTotalCoastMoney.setText(String.format(coast, s));
            }
        });

        // With no product extra, the image and header texts are left unset.
        if (mProductBean != null) {
            Picasso.with(this).load(mProductBean.getImg()).into(mBaoImage);
            mProductTitle.setText(mProductBean.getTitle());
            mTotalNeedPeople.setText(StringUtils.getFormatText(this, com.qualelia.app.R.string.app_one_item_total_need, String.valueOf(mProductBean.getTotal_num())));
            mTotalRemainPeople.setText(StringUtils.getOrangeFont(String.valueOf(mProductBean.getLeft_num()), getString(com.qualelia.app.R.string.app_one_item_total_remain)));
        }
        // Sets the cost for the starting count of 1 directly, because no text change has fired the
        // watcher yet.
        mTotalCoastMoney.setText(String.format(coast, 1));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            // Logs the purchase, then hands the bean and the count text to OrderPayActivity.
            // finish() removes the cart, so back from payment skips it.
            case com.qualelia.app.R.id.btn_submit:
                HashMap<String, Object> event = new HashMap<>();
                event.put("产品名称", mProductBean.getTitle());
                event.put("购买数量", mBuyNum.getText().toString());
                AppUtils.trackEvent(this, "一元夺宝购买", event);

                Intent intent = new Intent(this, OrderPayActivity.class);
                intent.putExtra("result", mProductBean);
                intent.putExtra("buyNum", mBuyNum.getText().toString());
                startActivity(intent);
                finish();
                break;

            case com.qualelia.app.R.id.btn_add:
                // Stops at the product's left number: with left_num 3 and a count of 3, the tap
                // does nothing.
                if (mCurrentNum >= mProductBean.getLeft_num()) {
                    return;
                }else if (validateMoney()){
                    mCurrentNum += 1;
                    mBuyNum.setText(String.valueOf(mCurrentNum));
                }
                break;

            case com.qualelia.app.R.id.btn_subtract:
                // Count floor is 1, so subtract never reaches 0.
                if (mCurrentNum == 1) {
                    return;
                }
                mCurrentNum -= 1;
                mBuyNum.setText(String.valueOf(mCurrentNum));
                break;
        }
    }

    /**
     * Returns false and shows a dialog only when the count after one more add exceeds both the
     * whole part of money and fb. For example, money "12.50" is cut to "12", so adding from 12 to
     * 13 fails when fb is "5" and passes when fb is "20". Non-numeric strings throw
     * NumberFormatException.
     */
    private boolean validateMoney() {
        // Balances without a dot are compared whole in the else branch.
        if (mRemainMoney.contains(".")) {
            int position = mRemainMoney.indexOf(".");
            String substring = mRemainMoney.substring(0, position);
            if (mCurrentNum + 1 > Float.valueOf(substring) && mCurrentNum + 1 > Float.valueOf(mDuoBaoMoney)) {
                showDialog(getString(com.qualelia.app.R.string.app_hint_money_not_enough));
                return false;
            }
        } else {
            if (mCurrentNum + 1 > Float.valueOf(mRemainMoney) && mCurrentNum + 1 > Float.valueOf(mDuoBaoMoney)) {
                showDialog(getString(com.qualelia.app.R.string.app_hint_money_not_enough));
                return false;
            }
        }
        return true;
    }
    @Override
    protected void onDestroy() {
        // Clears the static handle so that it does not keep pointing at a destroyed activity.
        mInstance = null;
        super.onDestroy();
    }
}
