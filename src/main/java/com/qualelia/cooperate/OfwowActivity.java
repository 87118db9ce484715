/*
 * Shows an offer page inside a WebView. onCreate reads the stored user id, appends it to
 * AppConfig.OFWOW_URL, configures the WebView and loads the result. Link taps stay inside the same
 * WebView, and Back walks the page history before closing the screen.
 */
package com.qualelia.cooperate;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualelia.app.MainApp;
import com.qualelia.base.BaseActivity;
import com.qualelia.constant.AppConfig;
import com.dalrozo.vj.R;

public class OfwowActivity extends BaseActivity implements View.OnClickListener {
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
        // Falls back to "" when no user id is stored, so the page is then requested with empty
        // device_key and member_id values.
        String memberId = MainApp.getSharedPreferences().getString("user_id","");
        // One id fills both parameters: with id 42 the address ends in
        // "&device_key=42&member_id=42". The id is appended without URL encoding.
        String url = AppConfig.OFWOW_URL + "&device_key=" + memberId +"&member_id="+memberId;
        Log.d("ofwow","load url : "+url);
        mBack.setOnClickListener(this);
        mNavTitle.setText(getString(com.qualelia.app.R.string.app_title_ofwow));
        //WebView加载web资源
        WebSettings settings = mWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        //是否可以缩放，默认true
        settings.setSupportZoom(true);
        //是否显示缩放按钮，默认false
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        //自适应屏幕
        settings.setLoadWithOverviewMode(true);
        // Together with overview mode, a wide viewport lays the page out at its own width and
        // scales it down to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
        mWebview.setWebChromeClient(new WebChromeClient());

        /**
         * 设置WevView要显示的网页
         */
        mWebview.setWebViewClient(new WebViewClient() {
            //覆写shouldOverrideUrlLoading实现内部显示网页
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the address here and returning true keeps each link inside this WebView
                // instead of handing it to another app. Any scheme is passed to loadUrl.
                view.loadUrl(url);
                return true;
            }
        });
        mWebview.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.back) {
            finish();
        }
    }

    /**
     * Back steps through the page history first, and with no history left the activity finishes.
     * Other keys keep their usual work.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果按下的是回退键且历史记录里确实还有页面
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebview.canGoBack()) {
            mWebview.goBack();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // Both Back branches return true, so the key counts as handled and the system does not
        // process it again.
        return true;
    }
}
