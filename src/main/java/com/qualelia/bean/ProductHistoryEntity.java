/*
 * Pairs a page of ProductHistoryBean entries with an int hasNext.
 */
package com.qualelia.bean;

import java.util.List;

public class ProductHistoryEntity {
    private int hasNext;

    public int getHasNext() {
        return hasNext;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    /**
     * Unlike the list in ProductBean, this one is not initialized, so getList_info returns null
     * until a list is set.
     */
    private List<ProductHistoryBean> list_info;

    public List<ProductHistoryBean> getList_info() {
        return list_info;
    }

    public void setList_info(List<ProductHistoryBean> list_info) {
        this.list_info = list_info;
    }
}
