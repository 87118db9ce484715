package com.qualelia.bean;

import java.io.Serializable;

/**
 * 提现记录
 */
public class MoneyRecordsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String money;
    private String method;//1 话费充值 2 支付宝
    private String account;//充值号码或支付宝账号
    private String time;
    private String status;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
