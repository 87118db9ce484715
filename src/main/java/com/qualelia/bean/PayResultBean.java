/*
 * Carries the fields of one pay result entry as plain String getter and setter pairs, each
 * returning exactly what its setter last stored, or null before that. All counts, such as
 * join_num, left_num and total_num, are Strings, so any numeric check is left to the caller.
 */
package com.qualelia.bean;

import java.io.Serializable;

/**
 * @ClassName: PayResultBean
 */
public class PayResultBean implements Serializable {

    /**
     * Serializable with no declared serialVersionUID, so Java derives one from the class shape;
     * adding, removing or retyping a field changes it, and earlier serialized instances then fail
     * to read.
     */
    private String title;
    private String product_id;
    private String issue;
    private String join_num;
    private String left_num;
    private String product_num;
    private String total_num;
    private String thumb;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getJoin_num() {
        return join_num;
    }

    public void setJoin_num(String join_num) {
        this.join_num = join_num;
    }

    public String getLeft_num() {
        return left_num;
    }

    public void setLeft_num(String left_num) {
        this.left_num = left_num;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProduct_num() {
        return product_num;
    }

    public void setProduct_num(String product_num) {
        this.product_num = product_num;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }
}
