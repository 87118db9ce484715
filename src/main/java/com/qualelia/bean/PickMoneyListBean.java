package com.qualelia.bean;

/**
 * 提现记录列表项
 */
public class PickMoneyListBean {
}
