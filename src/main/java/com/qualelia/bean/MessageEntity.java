package com.qualelia.bean;

import java.io.Serializable;
import java.util.List;

public class MessageEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private int hasNext;
    private List<MessageBean> list_info;

    public int getHasNext() {
        return hasNext;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public List<MessageBean> getList_info() {
        return list_info;
    }

    public void setList_info(List<MessageBean> list_info) {
        this.list_info = list_info;
    }
}
