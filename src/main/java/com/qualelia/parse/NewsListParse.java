/*
 * Maps a JSON object to a NewsBean with fastjson. A null or empty string returns this instance's
 * last parsed bean, or null before any parse.
 */
package com.qualelia.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.qualelia.bean.NewsBean;

import org.json.JSONException;

public class NewsListParse extends BaseParser<NewsBean> {
    private NewsBean mNewsBean;

    @Override
    public NewsBean parseJSON(String jsonStr) throws JSONException {
        if (!TextUtils.isEmpty(jsonStr)) {
            mNewsBean = JSON.parseObject(jsonStr, NewsBean.class);
            return mNewsBean;
        } else {
            return mNewsBean;
        }
    }

}
