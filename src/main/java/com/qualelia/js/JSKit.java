package com.qualelia.js;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * 与应用环境相关的工具: 检测某个应用是否已安装
 */
public class JSKit {

    private Activity mActivity;

    public JSKit(Activity activity) {
        mActivity = activity;
    }

    public boolean isAppInstalled(String packageName) {
        try {
            mActivity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
