/*
 * Serializable message record with a notice id, title, content, time and an int read status;
 * MessageAdapter shows the read label only when status is 1.
 */
package com.qualelia.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String notice_id;
    private String title;
    private String content;
    private String time;
    /**
     * 0 = 未读, 1 = 已读
     */
    private int status;

    public String getNotice_id() {
        return notice_id;
    }

    public void setNotice_id(String notice_id) {
        this.notice_id = notice_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns 0 if the status was never set, which is shown as unread.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
