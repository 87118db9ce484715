/*
 * Records one past product round as String fields with paired accessors, where each getter returns
 * what its setter last stored, or null. Every count, including left_num, total_num, leave_num and
 * process_num, is kept as a String, while ProductListBean types those same four as int, so code
 * copying values between the two classes has to convert them.
 */
package com.qualelia.bean;

import java.io.Serializable;

public class ProductHistoryBean implements Serializable {
    /**
     * No serialVersionUID is declared, so Java computes one from the class structure; any field
     * that is added, removed or retyped changes it, and earlier serialized copies stop
     * deserializing.
     */
    private String product_id;
    private String title;
    private String img;
    private String starttime;
    private String left_num;
    private String total_num;
    /**
     * thumb sits beside img as a second plain String, and nothing in this class chooses one over
     * the other.
     */
    private String thumb;
    private String content;
    private String product_num;
    private String get_lucky_num;
    private String issue;
    /**
     * prizetime and readname have no counterpart in ProductListBean; all the other fields share
     * names with that class.
     */
    private String prizetime;
    private String leave_num;
    private String process_num;
    private String readname;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public String getLeft_num() {
        return left_num;
    }

    public void setLeft_num(String left_num) {
        this.left_num = left_num;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getProduct_num() {
        return product_num;
    }

    public void setProduct_num(String product_num) {
        this.product_num = product_num;
    }

    public String getGet_lucky_num() {
        return get_lucky_num;
    }

    public void setGet_lucky_num(String get_lucky_num) {
        this.get_lucky_num = get_lucky_num;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getPrizetime() {
        return prizetime;
    }

    public void setPrizetime(String prizetime) {
        this.prizetime = prizetime;
    }

    public String getLeave_num() {
        return leave_num;
    }

    public void setLeave_num(String leave_num) {
        this.leave_num = leave_num;
    }

    public String getProcess_num() {
        return process_num;
    }

    public void setProcess_num(String process_num) {
        this.process_num = process_num;
    }

    public String getReadname() {
        return readname;
    }

    public void setReadname(String readname) {
        this.readname = readname;
    }
}
