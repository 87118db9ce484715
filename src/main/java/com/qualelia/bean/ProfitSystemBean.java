package com.qualelia.bean;

import java.io.Serializable;

/**
 * 系统赠送收益(邀请、签到、其他)
 */
public class ProfitSystemBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String money;
    private String time;
    private String content;
    private String date;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
