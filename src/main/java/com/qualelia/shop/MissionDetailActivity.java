/*
 * Displays a fixed web page in a WebView under a titled navigation bar. onCreate sets the layout,
 * binds the views and calls initView, which sets the title, disables zoom and loads the page. The
 * back button is the only click handled.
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

public class MissionDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(com.qualelia.app.R.id.nav_title)
    TextView mNavTitle;
    @BindView(R.id.webview)
    WebView mWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.qualelia.app.R.layout.app_activity_about_mission_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mBack.setOnClickListener(this);
        mNavTitle.setText(getString(com.qualelia.app.R.string.app_title_about_mission_detail));

        mWebview.getSettings().setSupportZoom(false);
        // The address is fixed and not built from any extra, so every launch shows the same page.
        mWebview.loadUrl("https://api.shop.example/api.php/Index/shopDetail/id/20.html");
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
