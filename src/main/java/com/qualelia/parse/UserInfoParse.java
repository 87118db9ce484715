/*
 * Maps a JSON object to a UserInfoModel with fastjson; a null or empty string yields null rather
 * than an exception.
 */
package com.qualelia.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.qualelia.bean.UserInfoModel;

import org.json.JSONException;

public class UserInfoParse extends BaseParser<UserInfoModel>{
    @Override
    public UserInfoModel parseJSON(String jsonStr) throws JSONException {
        if (!TextUtils.isEmpty(jsonStr)) {
            return JSON.parseObject(jsonStr, UserInfoModel.class);
        } else {
            return null;
        }
    }

}
