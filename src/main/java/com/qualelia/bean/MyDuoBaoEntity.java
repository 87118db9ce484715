package com.qualelia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的夺宝记录的一页
 */
public class MyDuoBaoEntity {
    private int hasNext;
    private List<MyRecordsBean> list_info = new ArrayList<MyRecordsBean>();

    public int getHasNext() {
        return hasNext;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public List<MyRecordsBean> getList_info() {
        return list_info;
    }

    public void setList_info(List<MyRecordsBean> list_info) {
        this.list_info = list_info;
    }
}
