/*
 * Abstract base that stores a Context and loading-dialog settings; subclasses implement parseData
 * to turn a raw result for a numbered request type into a listener callback.
 */
package com.qualelia.service;

import android.content.Context;

public abstract class BaseService {
    private Context mContext;
    private boolean isShowDialog = false;
    private String mLoadingMessage;
    
    /**
     * With this constructor the dialog flag stays false and the loading message stays null.
     */
    public BaseService(Context context) {
        this.mContext = context;
    }
    
    public BaseService(Context context, boolean isShow, String message) {
        this.mContext = context;
        this.isShowDialog = isShow;
        this.mLoadingMessage = message;
    }
    
    
    protected abstract void parseData(String result, int requestType, OnRequestSuccessListener listener);
    
}
