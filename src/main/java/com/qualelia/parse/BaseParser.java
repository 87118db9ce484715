/*
 * Contract for parsers turning a JSON string into T.
 */
package com.qualelia.parse;

import org.json.JSONException;

public abstract class BaseParser<T> {
    
    /**
     * 解析数据
     */
    public abstract T parseJSON(String jsonStr) throws JSONException;

}
