/*
 * Subclass of BaseService that declares five private request-type constants numbered 0 to 4 and
 * forwards both constructors. parseData has an empty body, so the listener passed to it is never
 * called.
 */
package com.qualelia.service;

import android.content.Context;

public class LoginService extends BaseService {

    private static final int REQUEST_LOGIN = 0;
    private static final int REQUEST_REGIST = 1;
    private static final int REQUEST_FROGET_PWD = 2;
    private static final int REQUEST_SEND_CODE = 3;
    private static final int REQUEST_LOGIN_THIRD = 4;

    public LoginService(Context context) {
        super(context);
    }

    public LoginService(Context context, boolean isShow, String message) {
        super(context, isShow, message);
    }

    @Override
    protected void parseData(String result, int requestType, OnRequestSuccessListener listener) {

    }


}
