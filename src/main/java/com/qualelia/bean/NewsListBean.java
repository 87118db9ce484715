/*
 * Holds one entry of an article list as a plain mutable bean. Every String field starts as null
 * and every int field as 0, and each getter returns exactly what its setter last stored, with no
 * parsing, checks or defaults. Amounts, counts and times are all kept as raw Strings, so any
 * arithmetic or formatting has to happen in the calling code. The class is Serializable with a
 * fixed version id, so instances written to a stream keep reading back after fields are added.
 */
package com.qualelia.bean;

import java.io.Serializable;

/**
 * 文章列表数据
 *
 */
public class NewsListBean implements Serializable {
    /**
     * Fixed at 1L so Java serialization keeps accepting streams written before fields were added
     * or reordered, and fields missing from a stream come back as null or 0 instead of causing a
     * version mismatch. Changing this number makes every previously serialized instance
     * unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each accessor keeps the underscore form of its field, so article_id gives getArticle_id and
     * setArticle_id; renaming a field means renaming its pair as well.
     */
    private String article_id;
    private String logo;
    private String readnum;//已阅读
    private String sharenum;//已分享
    private String remain_time;//剩余时间
    private String total_num;//共资源
    private String total_money;
    private String title;
    private String class_name;
    private String type_class;
    private String leavepayment;
    private String left_num;
    private String total_reward;
    private String audit_time;
    private String area;

    private String channel;

    private String stragy;
    private String article_reader;

    /**
     * The three per-day limits are the only int fields, so they read 0 rather than null when never
     * set, and a caller cannot tell an unset limit from a real zero.
     */
    private int wechat_limit_per_day;
    private int qq_limit_per_day;
    private int weibo_limit_per_day;
    /**
     * The per-channel averages stay Strings while the matching limits above are ints, so comparing
     * a limit with a price needs an explicit conversion by the caller.
     */
    private String average_qq_price;
    private String average_weibo_price;

    /**
     * This accessor pair sits above the field it uses, which is declared further down; Java
     * resolves field names inside method bodies regardless of order, so moving either one is
     * harmless.
     */
    public String getArticle_type() {
        return article_type;
    }

    public void setArticle_type(String article_type) {
        this.article_type = article_type;
    }

    private String article_type;
    private String average_price;

    private String notice;

    /**
     * Kept separate from notice and typed as a String rather than a boolean; whatever the setter
     * receives is returned unchanged, and no flag logic is applied here.
     */
    private String showNotice;

    public String getShowNotice() {
        return showNotice;
    }

    public void setShowNotice(String showNotice) {
        this.showNotice = showNotice;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getAverage_price() {
        return average_price;
    }

    public void setAverage_price(String average_price) {
        this.average_price = average_price;
    }

    public String getAverage_qq_price() {
        return average_qq_price;
    }

    public void setAverage_qq_price(String average_qq_price) {
        this.average_qq_price = average_qq_price;
    }

    public String getAverage_weibo_price() {
        return average_weibo_price;
    }

    public void setAverage_weibo_price(String average_weibo_price) {
        this.average_weibo_price = average_weibo_price;
    }

    public int getQq_limit_per_day() {
        return qq_limit_per_day;
    }

    public void setQq_limit_per_day(int qq_limit_per_day) {
        this.qq_limit_per_day = qq_limit_per_day;
    }

    public int getWeibo_limit_per_day() {
        return weibo_limit_per_day;
    }

    public void setWeibo_limit_per_day(int weibo_limit_per_day) {
        this.weibo_limit_per_day = weibo_limit_per_day;
    }

    public int getWechat_limit_per_day() {
        return wechat_limit_per_day;
    }

    public void setWechat_limit_per_day(int wechat_limit_per_day) {
        this.wechat_limit_per_day = wechat_limit_per_day;
    }

    public String getArticle_reader() {
        return article_reader;
    }

    public void setArticle_reader(String article_reader) {
        this.article_reader = article_reader;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getStragy() {
        return stragy;
    }

    public void setStragy(String stragy) {
        this.stragy = stragy;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAudit_time() {
        return audit_time;
    }

    public void setAudit_time(String audit_time) {
        this.audit_time = audit_time;
    }

    public String getType_class() {
        return type_class;
    }

    public void setType_class(String type_class) {
        this.type_class = type_class;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public String getRemain_time() {
        return remain_time;
    }

    public void setRemain_time(String remain_time) {
        this.remain_time = remain_time;
    }

    public String getSharenum() {
        return sharenum;
    }

    public void setSharenum(String sharenum) {
        this.sharenum = sharenum;
    }

    public String getReadnum() {
        return readnum;
    }

    public void setReadnum(String readnum) {
        this.readnum = readnum;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotal_reward() {
        return total_reward;
    }

    public void setTotal_reward(String total_reward) {
        this.total_reward = total_reward;
    }

    public String getLeavepayment() {
        return leavepayment;
    }

    public void setLeavepayment(String leavepayment) {
        this.leavepayment = leavepayment;
    }

    public String getLeft_num() {
        return left_num;
    }

    public void setLeft_num(String left_num) {
        this.left_num = left_num;
    }

    /**
     * Static, so it is called on the class and returns the constant 1L without needing any
     * instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
