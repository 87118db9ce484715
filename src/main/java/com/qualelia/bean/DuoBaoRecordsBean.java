/*
 * Plain holder for one participation record: reader name, product count, start time and icon, all
 * strings. product_num and starttime are not parsed here, so callers must convert them when they
 * need numbers or dates.
 */
package com.qualelia.bean;

/**
 * 一次参与：用户、人次、时间、头像
 */
public class DuoBaoRecordsBean {
    private String readname;
    private String product_num;
    private String starttime;
    private String icon;

    public String getReadname() {
        return readname;
    }

    public void setReadname(String readname) {
        this.readname = readname;
    }

    public String getProduct_num() {
        return product_num;
    }

    public void setProduct_num(String product_num) {
        this.product_num = product_num;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
