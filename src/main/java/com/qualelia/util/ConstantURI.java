/*
 * Integer codes for navigation outcomes among the login, registration and password-reset screens;
 * each value is distinct, so callers can switch on them.
 */
package com.qualelia.util;

public class ConstantURI {
    /**
     * 返回
     */
    public static final int URI_BACK = 1; 
    /**
     * 转到登录页
     */
    public static final int URI_LOGIN = 2;
    
    /**
     * 转到注册页
     */
    public static final int URI_REGIST = 3;
    
    /**
     * 转到忘记密码页
     */
    public static final int URI_FORGET_PWD = 4;
    
    /**
     * 登录成功
     */
    public static final int URI_LOGIN_SUCCESS = 5;
}
