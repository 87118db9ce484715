package com.qualelia.service;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.qualelia.base.BaseActivity;

/**
 * 社交相关: 加入官方QQ群
 */
public class SocialService {

    private BaseActivity mContext;

    public SocialService(BaseActivity context) {
        this.mContext = context;
    }

    /**
     * 用手机QQ打开加群页面, key 为QQ群的加群key
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            Toast.makeText(mContext, "未安装手机QQ或安装的版本不支持", Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
