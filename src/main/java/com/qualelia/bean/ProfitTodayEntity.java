/*
 * Gathers a summary of today's earnings: channel counts, read_count, money totals, fans_sum,
 * my_sum and re, all as Strings. Alongside these it holds two separate lists of ProfitTodayBean
 * entries, list_info and list_new_info. The totals are stored as given and are never computed from
 * either list.
 */
package com.qualelia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ProfitTodayEntity
 *
 */
public class ProfitTodayEntity implements Serializable {

    /**
     * Fixed at 1L so Java serialization accepts streams that lack newer fields and restores those
     * fields as null; changing the value breaks reading of stored instances.
     */
    private static final long serialVersionUID = 1L;
    private String qzone_count;
    private String sina_count;
    private String weixin_count;
    private String sum_money;
    private String read_count;
    private String total_money;
    private String current_money;
    private String fans_sum;
    private String my_sum;
    private String re;

    public String getMy_sum() {
        return my_sum;
    }

    public void setMy_sum(String my_sum) {
        this.my_sum = my_sum;
    }

    public String getFans_sum() {
        return fans_sum;
    }

    public void setFans_sum(String fans_sum) {
        this.fans_sum = fans_sum;
    }

    public String getRe() {
        return re;
    }

    public void setRe(String re) {
        this.re = re;
    }

    /**
     * Both lists start empty, so either getter returns an empty list instead of null on a fresh
     * object. Each setter keeps the reference it receives, so later changes to that list show
     * through the getter.
     */
    private List<ProfitTodayBean> list_info = new ArrayList<ProfitTodayBean>();

    public List<ProfitTodayBean> getList_info() {
        return list_info;
    }

    public void setList_info(List<ProfitTodayBean> list_info) {
        this.list_info = list_info;
    }

    public String getRead_count() {
        return read_count;
    }

    public void setRead_count(String read_count) {
        this.read_count = read_count;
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

    /**
     * A second list with the same element type as list_info; nothing here moves or merges entries
     * between the two, so a value set on one never appears in the other.
     */
    private List<ProfitTodayBean> list_new_info = new ArrayList<ProfitTodayBean>();

    public List<ProfitTodayBean> getList_new_info() {
        return list_new_info;
    }

    public void setList_new_info(List<ProfitTodayBean> list_new_info) {
        this.list_new_info = list_new_info;
    }


    public String getSum_money() {
        return sum_money;
    }

    public void setSum_money(String sum_money) {
        this.sum_money = sum_money;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
