/*
 * Shows the user's wallet: the total, reading and system-bonus earnings, the fb amount and the
 * balance, loaded by the MyWallet request with the token stored in shared preferences. initView
 * wires the click targets and, when the network is up, fetches once. onResume fetches again only
 * if another screen has set Constants.isUserChanced, and then clears it. The reply is copied into
 * the object from MyWallet.getMyWallet() and then shown by initData. Each tappable row or button
 * opens its own screen, and back closes this one.
 */
package com.qualelia.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualelia.app.MainApp;
import com.qualelia.base.BaseActivity;
import com.qualelia.bean.MyWallet;
import com.qualelia.constant.Constants;
import com.qualelia.network.AppRestClient;
import com.qualelia.shop.DuoBaoActivity;
import com.dalrozo.vj.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 我的钱包
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.back)
    ImageView mBack;
    @BindView(com.qualelia.app.R.id.nav_title)
    TextView mNavTitle;
    @BindView(com.qualelia.app.R.id.nav_right)
    TextView mBtnRight;
    @BindView(com.qualelia.app.R.id.tv_mymoney_totalmoney)
    TextView mTotalMoney;
    @BindView(com.qualelia.app.R.id.tv_forwarding_money)
    TextView mReadMoney;
    @BindView(com.qualelia.app.R.id.tv_reward_money)
    TextView mSysMoney;
    @BindView(com.qualelia.app.R.id.rl_member_about_money)
    RelativeLayout mLayoutAboutMoney;
    @BindView(com.qualelia.app.R.id.rl_member_apply_money)
    RelativeLayout mLayoutApplyTakeCash;
    @BindView(com.qualelia.app.R.id.layout_profit_reading)
    LinearLayout mLayoutProfitReading;
    @BindView(com.qualelia.app.R.id.layout_profit_system)
    LinearLayout mLayoutSysProfit;
    @BindView(com.qualelia.app.R.id.wallet_remain)
    TextView mWalletRemain;
    @BindView(com.qualelia.app.R.id.wallet_remain2)
    TextView mDuobaoFB;
    @BindView(com.qualelia.app.R.id.take_cash)
    Button mTakeButton;
    @BindView(com.qualelia.app.R.id.duobao)
    Button mDuoBaoButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.qualelia.app.R.layout.app_fragment_my_pocket);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mBtnRight.setVisibility(View.GONE);
        mLayoutAboutMoney.setOnClickListener(this);
        mLayoutProfitReading.setOnClickListener(this);
        mLayoutSysProfit.setOnClickListener(this);
        mLayoutApplyTakeCash.setOnClickListener(this);
        mTakeButton.setOnClickListener(this);
        mNavTitle.setText(getString(com.qualelia.app.R.string.app_my_wallet));
        mBack.setVisibility(View.VISIBLE);
        mDuoBaoButton.setOnClickListener(this);
        mBack.setImageResource(com.qualelia.app.R.drawable.icon_back);
        mBack.setOnClickListener(this);
        // token is a field not declared in this class. It becomes an empty string when none is
        // stored, and that value is still sent.
        token = MainApp.getSharedPreferences().getString("token", ""); // 获取token
        // When offline, only a toast is shown and nothing is fetched. The flag is left as it was,
        // so if it is set, onResume still requests the wallet.
        if (!isNetAvaiable()) {
            showToast(getString(com.qualelia.app.R.string.errcode_network_unavailable));
        } else {
            // The flag is cleared here because this fetch already covers the change; otherwise
            // onResume, which runs right after onCreate, would send a second identical request.
            if (Constants.isUserChanced) {
                Constants.isUserChanced = false;
            }
            getMyWallet(this, token);   // 根据token值获取我的钱包信息
        }


    }


    // 根据token值获取我的钱包信息
    public void getMyWallet(final Context mContext, String token) {
        // mContext is used only for the error toast; the views are updated directly through this
        // activity's fields.
        RequestParams params = new RequestParams();
        params.put("do", "MyWallet");
        params.put("token", token);

        AppRestClient.execut(params,
                mContext, "HttpRequestGet", new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);

                        try {
                            JSONObject json = new JSONObject(content);
                            // Status 1 means data holds the five string fields. Any other status
                            // shows the server's msg as a short toast and leaves the views
                            // untouched.
                            if (json.getInt("status") == 1) {
                                // 解析Json获取返回的结果
                                JSONObject data = json.getJSONObject("data");
                                MyWallet wallet = MyWallet.getMyWallet();
                                // getString throws JSONException for a missing key. For example,
                                // if harvest1 is absent, money and harvest are already stored in
                                // the wallet object, but initData is not reached and the views
                                // keep their old text.
                                wallet.setMoney(data.getString("money"));
                                wallet.setHarvest(data.getString("harvest"));
                                wallet.setHarvest1(data.getString("harvest1"));
                                wallet.setHarvest2(data.getString("harvest2"));
                                wallet.setFb(data.getString("fb"));
                                mDuobaoFB.setText(data.getString("fb"));
                                initData(wallet);

                            } else {
                                Toast.makeText(mContext, json.getString("msg")
                                        , Toast.LENGTH_SHORT).show();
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


    /**
     * 显示钱包数据
     */
    protected void initData(MyWallet wallet) {

        // The headline total is the harvest value, not the balance; money goes to mWalletRemain
        // below.
        mTotalMoney.setText(wallet.getHarvest());


        // 阅读现金
        mReadMoney.setText(wallet.getHarvest1());

        // 系统赠送现金
        mSysMoney.setText(wallet.getHarvest2());

        // fb is set here from the wallet object as well, so initData alone fills all five views
        // from a MyWallet.
        mDuobaoFB.setText(wallet.getFb());

        // 钱包余额
        mWalletRemain.setText(wallet.getMoney());

    }

    @Override
    public void onClick(View v) {
        // Back finishes this screen. Every other case starts one activity and leaves this one
        // underneath, so returning here runs onResume.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case com.qualelia.app.R.id.rl_member_about_money:
                // 关于提现
                startActivity(new Intent(this, AboutTakeMoneyActivity.class));
                break;
            case com.qualelia.app.R.id.rl_member_apply_money:
                // 提现记录
                startActivity(new Intent(this, TakeMoneyRecordsActivity.class));
                break;
            case com.qualelia.app.R.id.layout_profit_reading:
                // 阅读收益详情
                startActivity(new Intent(this, ProfitDetailReadingActivity.class));
                break;
            case com.qualelia.app.R.id.layout_profit_system:
                // 系统赠送金详情
                startActivity(new Intent(this, ProfitDetailSysActivity.class));
                break;
            case com.qualelia.app.R.id.take_cash:
                // 去提现
                startActivity(new Intent(this, TakeCashActivity.class));
                break;
            case com.qualelia.app.R.id.duobao:
                // 去参与夺宝
                startActivity(new Intent(this, DuoBaoActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        // 如果数据已被修改，则重新刷新
        if (Constants.isUserChanced) {
            getMyWallet(this, token);   // 根据token值获取我的钱包信息
            Constants.isUserChanced = false;
        }
        super.onResume();
    }
}
