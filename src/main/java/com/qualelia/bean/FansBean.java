/*
 * Serializable record for one fan: icon, phone, registration time and summed money, all kept as
 * strings with plain accessors and a fixed serialVersionUID.
 */
package com.qualelia.bean;

import java.io.Serializable;

public class FansBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String icon;
    private String phone;
    private String regtime;
    /**
     * Kept as a string, so any arithmetic on it needs parsing first.
     */
    private String sum_money;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRegtime() {
        return regtime;
    }

    public void setRegtime(String regtime) {
        this.regtime = regtime;
    }

    public String getSum_money() {
        return sum_money;
    }

    public void setSum_money(String sum_money) {
        this.sum_money = sum_money;
    }
}
