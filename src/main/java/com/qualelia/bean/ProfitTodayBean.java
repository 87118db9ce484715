/*
 * One earnings entry holding a phone, several money amounts, passtime, title, method and
 * from_invite, all as Strings. The plain accessors return what was last set, or null. No amount is
 * parsed or checked, so sum_money, total_money, current_money and money need not agree with each
 * other.
 */
package com.qualelia.bean;

import java.io.Serializable;

/**
 * ProfitTodayBean
 *
 */
public class ProfitTodayBean implements Serializable {

    /**
     * Fixed at 1L so Java serialization can read streams that lack some of these fields, which
     * then come back as null.
     */
    private static final long serialVersionUID = 1L;

    private String phone;
    private String sum_money;
    private String current_money;
    private String times;//交易时间
    private String harvest;//收益
    /**
     * method is just a String of this entry, and getMethod returns it unchanged.
     */
    private String method;
    private String total_money;
    private String passtime;
    private String money;
    private String title;
    private String from_invite;

    public String getFrom_invite() {
        return from_invite;
    }

    public void setFrom_invite(String from_invite) {
        this.from_invite = from_invite;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPasstime() {
        return passtime;
    }

    public void setPasstime(String passtime) {
        this.passtime = passtime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSum_money() {
        return sum_money;
    }

    public void setSum_money(String sum_money) {
        this.sum_money = sum_money;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getCurrent_money() {
        return current_money;
    }

    public void setCurrent_money(String current_money) {
        this.current_money = current_money;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getHarvest() {
        return harvest;
    }

    public void setHarvest(String harvest) {
        this.harvest = harvest;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * Static accessor for the constant 1L; it needs no instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
