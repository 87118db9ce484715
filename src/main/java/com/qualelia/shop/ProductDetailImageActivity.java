/*
 * Shows a product's image detail page in a WebView. onCreate binds the views, reads "product_id"
 * from the launching intent, appends it and the inherited token to a fixed query URL, and loads
 * that URL. Tapping back finishes the activity.
 */
package com.qualelia.shop;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualelia.base.BaseActivity;
import com.dalrozo.vj.R;

public class ProductDetailImageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(com.qualelia.app.R.id.nav_title)
    TextView mNavTitle;
    @BindView(com.qualelia.app.R.id.webView)
    WebView mWebView;
    /**
     * Base request URL that ends in "product_id=", so appending the id and then "&token=" builds
     * the full query; onCreate overwrites this field with the completed URL.
     */
    private String url = "https://api.shop.example/api.php?do=ProductImage&product_id=";
    private String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.qualelia.app.R.layout.app_activity_duobao_product_detail_image);
        // Must run after setContentView so that the annotated fields can be found in the inflated
        // layout.
        ButterKnife.bind(this);

        // If the extra is absent, productId is null, and string concatenation appends the text
        // "null".
        productId = getIntent().getStringExtra("product_id");
        url = url + productId + "&token="+token;

        mBack.setOnClickListener(this);
        mNavTitle.setText(getString(com.qualelia.app.R.string.app_title_product_image_detail));

        mWebView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
        }
    }
}
