/*
 * Displays a web page under a fixed title with a back arrow. onCreate binds the views, sets the
 * title and loads the "url" string extra. onClick closes the screen when the back view is tapped.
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

/**
 * Shows all of the user's numbers of one issue: the page named by the "url" extra.
 */
public class MyDuoBaoNumberActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(com.qualelia.app.R.id.nav_title)
    TextView mNavTitle;
    @BindView(com.qualelia.app.R.id.webView)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.qualelia.app.R.layout.app_activity_duobao_product_detail_image);
        // Binding has to come after setContentView, because it looks up the annotated ids in the
        // inflated layout. A required id missing from that layout makes it throw.
        ButterKnife.bind(this);
        mBack.setOnClickListener(this);
        mNavTitle.setText(getString(com.qualelia.app.R.string.app_title_my_duobao_number));
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
