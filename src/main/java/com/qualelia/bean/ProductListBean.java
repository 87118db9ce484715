/*
 * Holds one product entry. Four counts, left_num, total_num, leave_num and process_num, are ints,
 * while every other field, product_num and issue included, is a String. Each getter returns what
 * its setter last stored, so an unset int reads 0 and an unset String reads null.
 */
package com.qualelia.bean;

import java.io.Serializable;

public class ProductListBean implements Serializable {
    /**
     * Serializable without a declared serialVersionUID, so the JVM derives one from the class
     * shape; a change to any field or its type makes older serialized copies unreadable.
     */
    private String product_id;
    private String title;
    private String img;
    private String starttime;
    /**
     * An int here reads 0 before it is set, so 0 can mean either none left or never filled. For
     * example, total_num minus left_num gives 100 - 30 = 70 when both are set, but 100 - 0 = 100
     * if left_num was never filled.
     */
    private int left_num;
    private int total_num;
    private String thumb;
    private String content;
    private String product_num;
    private String get_lucky_num;
    private String issue;
    private int leave_num;
    private int process_num;

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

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

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public int getLeft_num() {
        return left_num;
    }

    public void setLeft_num(int left_num) {
        this.left_num = left_num;
    }

    public int getLeave_num() {
        return leave_num;
    }

    public void setLeave_num(int leave_num) {
        this.leave_num = leave_num;
    }

    public int getProcess_num() {
        return process_num;
    }

    public void setProcess_num(int process_num) {
        this.process_num = process_num;
    }
}
