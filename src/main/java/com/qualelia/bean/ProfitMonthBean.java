/*
 * One row of monthly profit data: a date, per-channel counts for qzone, sina and weixin, a read
 * count, a sum and the two short fields sp and re. All of them are Strings and are returned
 * exactly as they were set.
 */
package com.qualelia.bean;

import java.io.Serializable;

/**
 * ProfitMonthBean
 *
 */
public class ProfitMonthBean implements Serializable {

    /**
     * Fixed at 1L so Java serialization still reads older instances after fields change, with any
     * absent field restored as null.
     */
    private static final long serialVersionUID = 1L;

    private String sp;
    private String date;
    private String qzone_count;
    private String sina_count;
    private String weixin_count;
    private String read_count;
    private String sum;
    private String re;

    public String getRe() {
        return re;
    }

    public void setRe(String re) {
        this.re = re;
    }

    public String getRead_count() {
        return read_count;
    }

    public void setRead_count(String read_count) {
        this.read_count = read_count;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    public String getQzone_count() {
        return qzone_count;
    }

    public void setQzone_count(String qzone_count) {
        this.qzone_count = qzone_count;
    }

    public String getSina_count() {
        return sina_count;
    }

    public void setSina_count(String sina_count) {
        this.sina_count = sina_count;
    }

    public String getWeixin_count() {
        return weixin_count;
    }

    public void setWeixin_count(String weixin_count) {
        this.weixin_count = weixin_count;
    }

    /**
     * Static, and returns the constant 1L.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
