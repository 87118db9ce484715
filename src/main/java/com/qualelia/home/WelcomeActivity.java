package com.qualelia.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qualelia.app.MainApp;
import com.qualelia.app.R;

/**
 * 首次启动的引导页：记下已不是首次启动，点按钮进入首页
 */
public class WelcomeActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_welcome);
        // MainEntrance 读这个值决定下次是否再显示引导页
        MainApp.getSharedPreferences().edit().putBoolean("isFirst", false).commit();
        findViewById(R.id.btn_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, HomeActivity2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
