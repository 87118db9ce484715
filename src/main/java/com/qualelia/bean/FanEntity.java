/*
 * Serializable page of fans: an int hasNext flag, the fan count, total money and star level kept
 * as strings, and the list of FansBean.
 */
package com.qualelia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的粉丝: one page of fans with the totals.
 */
public class FanEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private int hasNext;
    private String total_num;
    private String total_money;
    private String starlevel;
    /**
     * Unlike DuoBaoEntity's list, this field has no initial value, so getList_info returns null
     * until a list is set.
     */
    private List<FansBean> list_info;

    public int getHasNext() {
        return hasNext;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getStarlevel() {
        return starlevel;
    }

    public void setStarlevel(String starlevel) {
        this.starlevel = starlevel;
    }

    public List<FansBean> getList_info() {
        return list_info;
    }

    public void setList_info(List<FansBean> list_info) {
        this.list_info = list_info;
    }
}
