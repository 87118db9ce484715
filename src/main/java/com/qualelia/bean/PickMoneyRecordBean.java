/*
 * Groups two summary Strings, allmoney and allcounts, with a list of PickMoneyListBean entries.
 */
package com.qualelia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: PickMoneyRecordBean
 */
public class PickMoneyRecordBean {
    private String allmoney;
    private String allcounts;
    /**
     * Starts as an empty list, so getList_info never yields null on a fresh object; setList_info
     * stores the given reference as is, so passing null makes the getter return null.
     */
    private List<PickMoneyListBean> list_info = new ArrayList<>();

    public String getAllcounts() {
        return allcounts;
    }

    public void setAllcounts(String allcounts) {
        this.allcounts = allcounts;
    }

    public String getAllmoney() {
        return allmoney;
    }

    public void setAllmoney(String allmoney) {
        this.allmoney = allmoney;
    }

    public List<PickMoneyListBean> getList_info() {
        return list_info;
    }

    public void setList_info(List<PickMoneyListBean> list_info) {
        this.list_info = list_info;
    }
}
