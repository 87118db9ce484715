/*
 * Shows the rule page in a WebView under a back button and title. onCreate binds the views, sets
 * the title and loads a fixed page; the back button finishes the activity.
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

public class CalcuateRuleActiviy extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(com.qualelia.app.R.id.nav_title)
    TextView mNavTitle;
    @BindView(com.qualelia.app.R.id.webView)
    WebView mWebView;
    private String url ="https://api.shop-server.example/api.php?do=".replace("?do=", "")+"/Wap/regular.html";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.qualelia.app.R.layout.app_activity_calcuate_rule);
        ButterKnife.bind(this);
        mBack.setOnClickListener(this);
        mNavTitle.setText(getString(com.qualelia.app.R.string.app_title_caculate_rule));
        mWebView.loadUrl(url);
        // Hides the on-screen zoom buttons; this is set after loadUrl is called.
        mWebView.getSettings().setDisplayZoomControls(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
}
