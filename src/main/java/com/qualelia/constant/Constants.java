/*
 * Shared constants: input-check regexes with matching length limits, preference and intent keys,
 * and two mutable static flags.
 */
package com.qualelia.constant;

public class Constants {

public static final String EMPTY_STR="";
public static final String UTF_8="UTF-8";
public static final String MOBLIE_PHONE_PATTERN = "^(1[0-9])\\d{9}$"; 
/**
 * Accepts 6 to 20 ASCII letters or digits but rejects input made only of digits or only of
 * letters: "abc123" passes, while "123456" and "abcdef" fail.
 */
public static final String PASSWORD_PATTERN = 		"^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$";
public static final String CHINESE_PATTERN = "[\\u4e00-\\u9fa5]";
public static final String WANDA_APP_SETTING="wanda_app_info";
public static final String INTENT_ACTION_LOGIN = "info";
public static final int INTENT_LOGIN = 1001;
/**
 * Plain static state, so it is not persisted and starts as false again in a new process.
 */
public static boolean isUserLogined = false;
public static boolean isUserChanced = false;//是否用户转载过
public final static int MAX_LIMIT_CHARACTER_NUM = 140;
public static final int CONTENT_COUNT = 10000;
public static final String ONE_STR = "1";

public static final int PASSWORD_MAX_LENGTH = 20;
public static final int PASSWORD_MIN_LENGTH = 6;
public static final int MOBILE_LEN = 11;
public static final int AUTHCODE_LEN = 6;
}
