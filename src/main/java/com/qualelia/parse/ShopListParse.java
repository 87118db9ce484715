/*
 * Maps a JSON object to a ProductBean with fastjson. A null or empty string returns the bean kept
 * from the previous parse, or null at first.
 */
package com.qualelia.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.qualelia.bean.ProductBean;

import org.json.JSONException;

public class ShopListParse extends BaseParser<ProductBean> {
	private ProductBean mShopBean;
	@Override
	public ProductBean parseJSON(String jsonStr) throws JSONException {
		if (!TextUtils.isEmpty(jsonStr)) {
			mShopBean = JSON.parseObject(jsonStr, ProductBean.class);
			return mShopBean;
		}else {
			return mShopBean;
		}
	}

}
