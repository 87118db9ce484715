/*
 * One page of participation records with an int hasNext flag; list_info starts as an empty
 * ArrayList, so it is non-null unless it is set to null.
 */
package com.qualelia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本期参与记录的一页
 */
public class DuoBaoEntity {
    private int hasNext;
    private List<DuoBaoRecordsBean> list_info = new ArrayList<DuoBaoRecordsBean>();

    public int getHasNext() {
        return hasNext;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public List<DuoBaoRecordsBean> getList_info() {
        return list_info;
    }

    public void setList_info(List<DuoBaoRecordsBean> list_info) {
        this.list_info = list_info;
    }
}
