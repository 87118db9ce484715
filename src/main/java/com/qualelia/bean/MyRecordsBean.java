package com.qualelia.bean;

/**
 * 我参与的一期；lucky 为 "1" 中奖，"2" 未中奖，其他为进行中
 */
public class MyRecordsBean {
    private String title;
    private String issue;
    private String img;
    private String my_sum_num;
    private String total_num;
    private String left_num;
    private String lucky;
    private String readname;
    private String prize_sum_num;
    private String get_lucky_num;
    private String prizetime;
    private String get_var_num;
    private String more_var_link;
    private int has_more_var_num;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMy_sum_num() {
        return my_sum_num;
    }

    public void setMy_sum_num(String my_sum_num) {
        this.my_sum_num = my_sum_num;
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

    public String getLucky() {
        return lucky;
    }

    public void setLucky(String lucky) {
        this.lucky = lucky;
    }

    public String getReadname() {
        return readname;
    }

    public void setReadname(String readname) {
        this.readname = readname;
    }

    public String getPrize_sum_num() {
        return prize_sum_num;
    }

    public void setPrize_sum_num(String prize_sum_num) {
        this.prize_sum_num = prize_sum_num;
    }

    public String getGet_lucky_num() {
        return get_lucky_num;
    }

    public void setGet_lucky_num(String get_lucky_num) {
        this.get_lucky_num = get_lucky_num;
    }

    public String getPrizetime() {
        return prizetime;
    }

    public void setPrizetime(String prizetime) {
        this.prizetime = prizetime;
    }

    public String getGet_var_num() {
        return get_var_num;
    }

    public void setGet_var_num(String get_var_num) {
        this.get_var_num = get_var_num;
    }

    public String getMore_var_link() {
        return more_var_link;
    }

    public void setMore_var_link(String more_var_link) {
        this.more_var_link = more_var_link;
    }

    public int getHas_more_var_num() {
        return has_more_var_num;
    }

    public void setHas_more_var_num(int has_more_var_num) {
        this.has_more_var_num = has_more_var_num;
    }
}
