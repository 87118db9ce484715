/*
 * Parses a JSON array string into a list of MoreTypeDetailBean with fastjson; the input must be an
 * array, not an object.
 */
package com.qualelia.parse;

import com.alibaba.fastjson.JSON;
import com.qualelia.bean.MoreTypeDetailBean;

import java.util.List;

import org.json.JSONException;

public class MoreTypeParse extends BaseParser<List<MoreTypeDetailBean>> {

	@Override
	public List<MoreTypeDetailBean> parseJSON(String jsonStr)
			throws JSONException {
		return JSON.parseArray(jsonStr,
				MoreTypeDetailBean.class);
	}

}
