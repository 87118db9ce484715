/*
 * Holds one page of ProductListBean entries together with an int hasNext, which stays 0 until it
 * is set.
 */
package com.qualelia.bean;

import java.util.ArrayList;
import java.util.List;

public class ProductBean {
    private int hasNext;
    /**
     * Initialized empty, so a fresh object returns an empty list rather than null.
     */
    private List<ProductListBean> list_info = new ArrayList<ProductListBean>();

    public int getHasNext() {
        return hasNext;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public List<ProductListBean> getList_info() {
        return list_info;
    }

    public void setList_info(List<ProductListBean> list_info) {
        this.list_info = list_info;
    }
}
