/*
 * Shows one product, fetched by id through the ProductInfo request, and sends the user on to
 * related screens. onCreate binds the views, reads the "productId" extra and calls initView.
 * initView wires the click listeners and starts getData. getData's response handler fills
 * mProductBean and only then calls initData to draw it. onClick launches the matching activity for
 * each bound view, passing either the product id or the loaded bean.
 */
package com.qualelia.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.qualelia.account.AccountActivity;
import com.qualelia.app.MainApp;
import com.qualelia.app.RequestClient;
import com.qualelia.base.BaseActivity;
import com.qualelia.bean.ProductListBean;
import com.dalrozo.vj.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class DuoBaoProductDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(com.qualelia.app.R.id.nav_title)
    TextView mNavTitle;
    @BindView(com.qualelia.app.R.id.product_title)
    TextView mProductName;
    @BindView(com.qualelia.app.R.id.product_number)
    TextView mProductNum;
    @BindView(com.qualelia.app.R.id.product_attended_number)
    TextView mProductAttendedNumber;
    @BindView(com.qualelia.app.R.id.product_remain_number)
    TextView mProductRemainNumber;
    @BindView(com.qualelia.app.R.id.bao_image)
    ImageView mBaoImage;
    @BindView(com.qualelia.app.R.id.layout_calcuate_rule)
    LinearLayout mCalculateRule;
    @BindView(com.qualelia.app.R.id.layout_duobao_history)
    LinearLayout mDuoBaoHistory;
    @BindView(com.qualelia.app.R.id.layout_picture_detail)
    LinearLayout mPictureDetail;
    @BindView(com.qualelia.app.R.id.layout_current_attend)
    LinearLayout mCurrentAttend;
    @BindView(com.qualelia.app.R.id.btn_attend)
    Button mBtnAttend;
    @BindView(com.qualelia.app.R.id.bao_progress)
    ProgressBar mProgress;

    /**
     * Null until a ProductInfo response with status 1 is parsed; the attend button checks it
     * before opening the cart.
     */
    private ProductListBean mProductBean;
    /**
     * Public static reference that onCreate overwrites with each newly created instance.
     */
    public static DuoBaoProductDetailActivity mInstance;

    /**
     * Read from the "productId" intent extra, sent as product_id in the request, and forwarded to
     * the records, history and picture screens.
     */
    private String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance=this;
        setContentView(com.qualelia.app.R.layout.app_activity_duobao_product_detail);
        ButterKnife.bind(this);
        // Must be read before initView, because initView calls getData, which puts this value in
        // the request.
        productId = getIntent().getStringExtra("productId");
        initView();
    }

    private void initView() {
        mBack.setOnClickListener(this);
        mNavTitle.setText(getString(com.qualelia.app.R.string.app_title_product_detail));
        mBtnAttend.setOnClickListener(this);
        mCurrentAttend.setOnClickListener(this);
        mPictureDetail.setOnClickListener(this);
        mDuoBaoHistory.setOnClickListener(this);
        mCalculateRule.setOnClickListener(this);

        getData();
    }

    private void getData() {
        // Reads the token straight from shared preferences, with an empty string as fallback,
        // instead of using the inherited token field that onClick checks.
        String token = MainApp.getSharedPreferences().getString("token", "");
        RequestParams params = new RequestParams();
        params.put("product_id", productId);
        params.put("token", token);
        // The response arrives asynchronously, so the views are filled only in onSuccess. onStart
        // and onFailure add nothing to the base handler, so a failed request leaves the views
        // unfilled.
        RequestClient.get("ProductInfo", params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int status = jsonObject.getInt("status");
                    // Status 1 means "data" holds the product; fastjson parses it into
                    // ProductListBean before initData reads it.
                    if (status == 1) {
                        mProductBean = JSON.parseObject(jsonObject.getString("data"), ProductListBean.class);
                        initData();
                    }
                    else if(jsonObject.getInt("status") == -1){
                        // Status -1 shows the server message, opens AccountActivity and finishes,
                        // so pressing back from login does not return here.
                        showToast(jsonObject.getString("msg"));
                        Intent intent = new Intent(DuoBaoProductDetailActivity.this, AccountActivity.class);
                        startActivity(intent);
                        DuoBaoProductDetailActivity.this.finish();

                    }
                    else {
                        // Any other status only shows the message, and mProductBean keeps its
                        // previous value.
                        showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged; nothing on screen changes.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads every value from mProductBean, so it must run only after onSuccess has set it.
     */
    private void initData() {
        // Picasso loads the image URL asynchronously into mBaoImage.
        Picasso.with(this).load(mProductBean.getImg()).into(mBaoImage);
        mProductName.setText(mProductBean.getTitle());
        mProductNum.setText("期号："+mProductBean.getIssue());
        mProductAttendedNumber.setText(String.valueOf(mProductBean.getTotal_num()));//参与人次
        mProductRemainNumber.setText(String.valueOf(mProductBean.getLeft_num()));// 剩余人次
        // Percentage of places taken, by integer division. Total 200 with 50 left gives (200 - 50)
        // * 100 / 200 = 75. Total 3 with 2 left gives 100 / 3 = 33, truncated.
        mProgress.setProgress((mProductBean.getTotal_num() - mProductBean.getLeft_num()) * 100 / mProductBean.getTotal_num());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This R is com.dalrozo.vj.R, the same class the binding uses for the back id. The
            // case only matches while both use the same class.
            case R.id.back:
                finish();
                break;
            case com.qualelia.app.R.id.btn_attend:
                // token here is the inherited field, not the local value read in getData. When it
                // is empty, the user goes to AccountActivity instead of the cart.
                if (TextUtils.isEmpty(token)) {
                    //未登录
                    startActivity(new Intent(DuoBaoProductDetailActivity.this, AccountActivity.class));
                } else {
                    //已登录
                    if (mProductBean == null) return;
                    // Reached only once the product has loaded; the whole bean is passed under
                    // "product" rather than the id.
                    Intent intent = new Intent(DuoBaoProductDetailActivity.this, ShopCartActivity.class);
                    intent.putExtra("product",mProductBean);
                    startActivity(intent);
                }

                break;

            case com.qualelia.app.R.id.layout_calcuate_rule:
                startActivity(new Intent(DuoBaoProductDetailActivity.this,CalcuateRuleActiviy.class));
                break;
            case com.qualelia.app.R.id.layout_current_attend:
                Intent intent = new Intent(DuoBaoProductDetailActivity.this,AttendRecordsActivity.class);
                // Records and history both receive the id under the "productId" key.
                intent.putExtra("productId",productId);
                startActivity(intent);
                break;
            case com.qualelia.app.R.id.layout_duobao_history:
                Intent intent1 = new Intent(DuoBaoProductDetailActivity.this,DuoBaoHistoryActivity.class);
                intent1.putExtra("productId",productId);
                startActivity(intent1);
                break;
            case com.qualelia.app.R.id.layout_picture_detail:
                Intent intent2 = new Intent(DuoBaoProductDetailActivity.this,ProductDetailImageActivity.class);
                // This target takes the id under "product_id", unlike the "productId" key used for
                // records and history.
                intent2.putExtra("product_id",productId);
                startActivity(intent2);
                break;
        }
    }
}
