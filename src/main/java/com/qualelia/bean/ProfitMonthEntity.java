/*
 * Pairs monthly totals, made up of the same channel and read counts as each ProfitMonthBean plus
 * re and sum_money, with the list of ProfitMonthBean rows. The totals are Strings, and nothing
 * here derives them from the list, so they match the rows only if the caller sets them that way.
 */
package com.qualelia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ProfitMonthEntity
 *
 */
public class ProfitMonthEntity implements Serializable {

    /**
     * Fixed at 1L so stored instances stay readable when fields are added, with absent ones
     * restored as null.
     */
    private static final long serialVersionUID = 1L;

    private String re;
    private String qzone_count;
    private String sina_count;
    private String weixin_count;
    private String read_count;
    private String sum_money;

    public String getSum_money() {
        return sum_money;
    }

    public void setSum_money(String sum_money) {
        this.sum_money = sum_money;
    }

    public String getRead_count() {
        return read_count;
    }

    public void setRead_count(String read_count) {
        this.read_count = read_count;
    }

    /**
     * Declared in the middle of the class but initialized empty, so getList_info returns an empty
     * list rather than null until setList_info replaces it; the setter keeps the very list it is
     * given.
     */
    private List<ProfitMonthBean> list_info = new ArrayList<ProfitMonthBean>();

    public String getRe() {
        return re;
    }

    public void setRe(String re) {
        this.re = re;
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

    public List<ProfitMonthBean> getList_info() {
        return list_info;
    }

    public void setList_info(List<ProfitMonthBean> list_info) {
        this.list_info = list_info;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }


}
