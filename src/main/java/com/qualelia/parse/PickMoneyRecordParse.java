/*
 * Maps a JSON object to a PickMoneyRecordBean with fastjson, returning null for a null or empty
 * string instead of parsing.
 */
package com.qualelia.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.qualelia.bean.PickMoneyRecordBean;

import org.json.JSONException;

public class PickMoneyRecordParse extends BaseParser<PickMoneyRecordBean> {

	@Override
	public PickMoneyRecordBean parseJSON(String jsonStr) throws JSONException {
		if (!TextUtils.isEmpty(jsonStr)) {
			return JSON.parseObject(jsonStr, PickMoneyRecordBean.class);
		} else {
			return null;
		}
	}

}
