/*
 * Runs the wallet withdrawal screen: the user picks an amount and a payout method from two radio
 * groups, and the confirm button acts on that choice. onCheckedChanged keeps the shared fields
 * money and method in step with the selected buttons and shows or hides the matching input panel.
 * onClick reads method to validate input, ask for confirmation and call HttpPickMoneyRequest, or
 * to open DuoBaoActivity instead. The view fields bound by ButterKnife in onCreate must be set
 * before initView runs, because initView uses them.
 */
package com.qualelia.center;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualelia.app.R;
import com.qualelia.base.BaseActivity;
import com.qualelia.bean.MyWallet;
import com.qualelia.constant.Constants;
import com.qualelia.network.AppRestClient;
import com.qualelia.shop.DuoBaoActivity;
import com.qualelia.util.AppUtils;
import com.qualelia.util.DialogUtils;
import com.qualelia.util.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TakeCashActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private Button mButtonConfirm;
    private int mCheckId;
    private RadioGroup mChoosePayWay, mRadioGroup;
    private EditText mMobile;
    private EditText mAliPayName;
    private EditText mAliPayNum;
    private TextView mMoney;

    /**
     * Amount sent with the request, as a string; the amount radios set it to "1", "10", "50" or
     * "500".
     */
    private String money = "10";
    /**
     * Payout code read by onClick and HttpPickMoneyRequest: "1" mobile number, "2" account number
     * and name, "3" opens DuoBaoActivity; any other value gets the choose-a-method prompt.
     */
    private String method = "1";
    /**
     * Set while validating the mobile branch and read later by the confirm dialog's callback.
     */
    private String phone;
    private String transfer;
    private String alipayno;
    private LinearLayout mLLIphoneMoney;
    private LinearLayout mLLZhifubaoMoney;
    private TextView mIphoneMoney;
    private TextView mZhifubaoMoney;
    private TextView mPrompt;

    /**
     * This id comes from a different R class than the other bindings; onClick and the binding
     * class use that same id.
     */
    @BindView(com.dalrozo.vj.R.id.back)
    ImageView mBack;
    @BindView(R.id.nav_title)
    TextView mNavTitle;
    @BindView(R.id.rb_duobao)
    RadioButton mRadioDuobao;
    @BindView(R.id.rb_charge)
    RadioButton mRadioCharge;
    @BindView(R.id.rb_alipay)
    RadioButton mRadioALipay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_fragment_pickup_money);
        // Binding has to come first: initView dereferences mNavTitle, mBack and the radio buttons,
        // which stay null until bound.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mButtonConfirm = (Button) findViewById(R.id.btn_sure_pick_money);
        mNavTitle.setText(getString(R.string.app_title_take_cash));
        mBack.setOnClickListener(this);
        mMoney = (TextView) findViewById(R.id.tv_pick_up_money);
        mPrompt = (TextView) findViewById(R.id.tv_pickup_promt);

        // adjust display
        mLLIphoneMoney = (LinearLayout) findViewById(R.id.ll_pickmoney_iphone);
        // Starting state: both input panels are hidden, the mobile radio is INVISIBLE (it keeps
        // its space) and the account radio is GONE, so only the DuoBao option can be chosen until
        // an amount is picked.
        mLLIphoneMoney.setVisibility(View.GONE);
        mRadioCharge.setVisibility(View.INVISIBLE);
        mRadioALipay.setVisibility(View.GONE);
        mLLZhifubaoMoney = (LinearLayout) findViewById(R.id.ll_pickmoney_zhifubao);
        mLLZhifubaoMoney.setVisibility(View.GONE);
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_pickup_money);
        // Both radio groups share this activity as listener; onCheckedChanged tells them apart
        // only by the checked button id.
        mRadioGroup.setOnCheckedChangeListener(this);
        mChoosePayWay = (RadioGroup) findViewById(R.id.rg_choose_pay_way);
        mChoosePayWay.setOnCheckedChangeListener(this);
        mMobile = (EditText) findViewById(R.id.ed_pickup_iphone);
        mAliPayNum = (EditText) findViewById(R.id.et_pick_money_num);
        mAliPayName = (EditText) findViewById(R.id.et_pick_money_name);
        mButtonConfirm.setOnClickListener(this);

        mButtonConfirm.setText(getString(R.string.app_btn_duobao));
        // The balance is shown only when the wallet has one; otherwise the layout's own text
        // stays.
        if (MyWallet.getmInst().getMoney() != null) {
            mMoney.setText(MyWallet.getmInst().getMoney());
        }
        // Matches the button label set above, so the first confirm tap opens DuoBaoActivity.
        method = "3";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.dalrozo.vj.R.id.back:
                finish();
                break;
            case R.id.btn_sure_pick_money:
                if (method.equals("1")) {
                    phone = mMobile.getText().toString();
                    // Checks run in order (empty, wrong length, pattern mismatch); the first
                    // failure focuses the field, shows its message and stops, so no dialog
                    // appears.
                    if (TextUtils.isEmpty(phone)) {
                        mMobile.requestFocus();
                        showDialog(getString(R.string.cinema_login_username_is_not_null));
                    } else if (phone.length() != Constants.MOBILE_LEN) {
                        mMobile.requestFocus();
                        showDialog(getString(R.string.cinema_login_mob_error));
                    } else if (!StringUtils.pattern(Constants.MOBLIE_PHONE_PATTERN, phone)) {
                        mMobile.requestFocus();
                        showDialog(getString(R.string.cinema_login_phone_pattern_is_error));
                    } else {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        // The message embeds the chosen amount and number, so the user confirms
                        // exactly what will be sent.
                        builder.setMessage("您本次申请话费充值金额:" + money + "元，充值号码:" + phone + "。");

                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // On confirm: dismiss, record an analytics event with amount and
                                // method, then send the request.
                                dialog.dismiss();
                                /* Statistics event track. */
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("提现金额", money);
                                map.put("提现方式", "话费");
                                AppUtils.trackEvent(TakeCashActivity.this, "提现", map);

                                // Account fields are passed as null; HttpPickMoneyRequest ignores
                                // them for method "1".
                                HttpPickMoneyRequest("WithDrawal", method, money, phone, null, null);
                            }
                        });

                        // Cancel only dismisses; nothing is tracked or sent.
                        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }

                } else if (method.equals("2")) {
                    // This branch only checks that the number and the name are non-empty; neither
                    // is checked for format.
                    String aLiNum = mAliPayNum.getText().toString();
                    String aLiName = mAliPayName.getText().toString();
                    if (TextUtils.isEmpty(aLiNum)) {
                        showDialog("支付宝账号不能为空");
                    } else if (TextUtils.isEmpty(aLiName)) {
                        showDialog("转账姓名不能为空");
                    } else {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("您本次申请转入支付宝金额:" + money + "元，支付宝账号:" + aLiNum + "，支付宝姓名:" + aLiName + "。");

                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                /* Statistics event track. */
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("提现金额", money);
                                map.put("提现方式", "支付宝");
                                AppUtils.trackEvent(TakeCashActivity.this, "提现", map);
                                // The account number becomes the alipayno parameter and the name
                                // becomes transfer.
                                HttpPickMoneyRequest("WithDrawal", method, money, null, aLiNum, aLiName);
                            }
                        });
                        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }

                } else if (method.equals("3")) {
                    // Method "3" sends no request; it only opens the DuoBao screen.
                    startActivity(new Intent(this, DuoBaoActivity.class));
                } else {
                    showDialog("请选择提现方式");
                }
                break;
        }
    }

    /**
     * 提现http请求
     * 
     * @param method
     * @param money
     * @param phone
     */
    private void HttpPickMoneyRequest(String action, String method, String money, String phone,
        String alipayno, String transfer) {
        // Parameters are filled only for methods "1" and "2"; for any other method the request
        // goes out with an empty parameter set.
        RequestParams params = new RequestParams();
        if (method.equals("1")) {
            // token is inherited from BaseActivity.
            params.put("token", token);
            params.put("do", action);
            params.put("method", method);
            params.put("money", money);
            params.put("mobile", phone);
        } else if (method.equals("2")) {
            params.put("token", token);
            params.put("do", action);
            params.put("method", method);
            params.put("money", money);
            params.put("alipayno", alipayno);
            params.put("transfer", transfer);
        }
        AppRestClient.execut(params, TakeCashActivity.this, "HttpRequestGet",
            new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    // A failure only dismisses the progress dialog; the user sees no error
                    // message.
                    DialogUtils.getInstance().dismissProgressDialog();
                }

                @Override
                public void onSuccess(int code, String content) {
                    super.onSuccess(code, content);
                    try {
                        JSONObject json = new JSONObject(content);
                        // Status 1 shows the server message through the two-argument showDialog
                        // and sets Constants.isUserChanced; status 0 shows the message; any other
                        // status, or a body that is not JSON, shows nothing.
                        if (json.getInt("status") == 1) {
                            showDialog(json.getString("msg"), null);
                            Constants.isUserChanced = true;
                        } else if (json.getInt("status") == 0) {
                            showDialog(json.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One switch handles both groups: the first three ids are payout methods, the rest are
        // amounts.
        switch (checkedId) {
            // Mobile: show the number panel, hide the account panel, and set method "1".
            case R.id.rb_charge:
                mLLZhifubaoMoney.setVisibility(View.GONE);
                mLLIphoneMoney.setVisibility(View.VISIBLE);
                mButtonConfirm.setText(getString(R.string.app_btn_submit));
                method = "1";
                break;
            // Account transfer: show the name/number panel and set method "2".
            case R.id.rb_alipay:
                mLLIphoneMoney.setVisibility(View.GONE);
                mButtonConfirm.setText(getString(R.string.app_btn_submit));
                mLLZhifubaoMoney.setVisibility(View.VISIBLE);
                method = "2";
                break;
            case R.id.rb_duobao:
                method = "3";
                mButtonConfirm.setText(getString(R.string.app_btn_duobao));
                mLLZhifubaoMoney.setVisibility(View.GONE);
                mLLIphoneMoney.setVisibility(View.GONE);
                break;

            // Each amount choice checks the DuoBao radio, resetting the payout choice. When that
            // changes the check state, the group calls back here with rb_duobao, so method becomes
            // "3". It then sets which other methods are available: for "1" neither, for "10"
            // mobile only, for "50" both. Example: picking 50 and then the account radio leaves
            // money "50" and method "2".
            case R.id.rg_money1:
                money = "1";
                mLLIphoneMoney.setVisibility(View.GONE);
                mRadioDuobao.setChecked(true);
                mLLZhifubaoMoney.setVisibility(View.GONE);
                mRadioCharge.setVisibility(View.INVISIBLE);
                mRadioALipay.setVisibility(View.INVISIBLE);
                mRadioCharge.setClickable(false);
                mRadioALipay.setClickable(false);
                break;
            case R.id.rg_money2:
                money = "10";
                mRadioDuobao.setChecked(true);
                mLLIphoneMoney.setVisibility(View.GONE);
                mLLZhifubaoMoney.setVisibility(View.GONE);
                mRadioCharge.setVisibility(View.VISIBLE);
                mRadioCharge.setClickable(true);
                mRadioALipay.setVisibility(View.INVISIBLE);
                mRadioALipay.setClickable(false);
                break;
            case R.id.rg_money3:
                money = "50";
                mRadioDuobao.setChecked(true);
                mLLIphoneMoney.setVisibility(View.GONE);
                mLLZhifubaoMoney.setVisibility(View.GONE);
                mRadioCharge.setVisibility(View.VISIBLE);
                mRadioALipay.setVisibility(View.VISIBLE);
                mRadioCharge.setClickable(true);
                mRadioALipay.setClickable(true);
                break;
            case R.id.rg_money4:
                // The 500 choice changes only money; the method radios and method keep whatever
                // state the previous selection left.
                money = "500";
                break;
        }
    }
}
