/*
 * Bundles two RankBean lists, list_info and month_invite_list, with two MyAccount values, mycount
 * and month_mycount.
 */
package com.qualelia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * RankEntity.java
 *
 */
public class RankEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Neither list is initialized here, so both getters return null until their setter runs, and
     * callers must check for null before iterating.
     */
    private List<RankBean> list_info;
    private List<RankBean> month_invite_list ;

    /**
     * Both MyAccount fields also start as null.
     */
    private MyAccount mycount;

    private MyAccount month_mycount;

    public MyAccount getMonth_mycount() {
        return month_mycount;
    }

    public void setMonth_mycount(MyAccount month_mycount) {
        this.month_mycount = month_mycount;
    }

    public MyAccount getMycount() {
        return mycount;
    }

    public void setMycount(MyAccount mycount) {
        this.mycount = mycount;
    }

    public List<RankBean> getList_info() {
        return list_info;
    }

    public List<RankBean> getMonth_invite_list() {
        return month_invite_list;
    }

    public void setMonth_invite_list(List<RankBean> month_invite_list) {
        this.month_invite_list = month_invite_list;
    }

    public void setList_info(List<RankBean> list_info) {
        this.list_info = list_info;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
