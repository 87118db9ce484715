/*
 * Shows the settings screen and routes its taps. The activity registers itself as the click
 * listener for the back button and the about and reset-password rows, and one switch on the view
 * id either finishes the screen or starts AboutActivity or UserResetPwdActivity.
 */
package com.qualelia.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualelia.base.BaseActivity;
import com.dalrozo.vj.R;

/**
 * description:设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.qualelia.app.R.layout.app_activity_setting);
        ((TextView) findViewById(com.qualelia.app.R.id.nav_title)).setText(getString(com.qualelia.app.R.string.app_title_setting));
        // The back id comes from com.dalrozo.vj.R and the others from com.qualelia.app.R; each
        // must exist in app_activity_setting or findViewById returns null here.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(com.qualelia.app.R.id.layout_setting_about).setOnClickListener(this);
        findViewById(com.qualelia.app.R.id.layout_setting_reset_pwd).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case com.qualelia.app.R.id.layout_setting_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case com.qualelia.app.R.id.layout_setting_reset_pwd:
                startActivity(new Intent(this, UserResetPwdActivity.class));
                break;
        }
    }
}
