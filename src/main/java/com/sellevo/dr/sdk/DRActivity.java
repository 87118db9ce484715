package com.sellevo.dr.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.sellevo.dr.cache.ResourceLoader;
import com.sellevo.dr.common.Config;
import com.sellevo.dr.store.DRUtil;
import com.sellevo.dr.view.ViewCallback;
import com.sellevo.dr.view.assist.JSInterface;

public class DRActivity extends Activity implements DRSdkInterface, ViewCallback {

    RelativeLayout drMainView = null;
    private Context context;
    private RelativeLayout bgView;
    private RelativeLayout drView;
    private int typeExtra;
    private float x = 0, y = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x = event.getX();
            y = event.getY();
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (Math.abs(x - event.getX()) < 50 && Math.abs(y - event.getY()) < 50) {
                Config.xyAxis = event.getX() + "x" + event.getY();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void didClicked(View pView, Object info) {
    }

    @Override
    public void didDataReceived(View pView, int index) {
    }

    @Override
    public void didJumped(View pView, Object info) {
    }

    @Override
    public void didReported(View pView, Object info) {
    }

    @Override
    public void didViewClose(View pView) {
        finish();
    }

    @Override
    public void didViewOpen(View pView) {
        if (pView == null) {
            DRUtil.showToast(this, "积分墙获取失败，请稍后重试");
            finish();
        } else {
            drMainView = (RelativeLayout) pView;
            DRSdk.addView(pView);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DRSdk.layoutScreen(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        typeExtra = getIntent().getIntExtra("type", -1);
        if (typeExtra == -1) {
            finish();
            return;
        }

        bgView = new RelativeLayout(this);
        drView = new RelativeLayout(this);

        setContentView(bgView);
        bgView.addView(drView);
        DRSdk.show(typeExtra, drView, context, this);
        JSInterface.getInstance(context).setViewCloseListener(this);
    }

    @Override
    protected void onDestroy() {
        Config.activityVisible = false;
        ResourceLoader.getInstance().releaseAll();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drMainView != null) {
                View toolview = drMainView.findViewWithTag(18);
                if (null != toolview) {
                    drMainView.removeView(toolview);
                    DRUtil.showChildren(drMainView);
                    return false;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Config.activityVisible = true;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        switch (level) {
            case TRIM_MEMORY_UI_HIDDEN:
                Config.activityVisible = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void viewClosed() {
        Config.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }
}
