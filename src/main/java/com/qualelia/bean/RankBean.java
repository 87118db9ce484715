/*
 * One ranking row holding a reader id and name, allharvest, an icon and the rank num, all Strings
 * passed through unchanged.
 */
package com.qualelia.bean;

import java.io.Serializable;

public class RankBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String readerid;
    private String readname;
    private String allharvest;
    /**
     * The rank is a String, so sorting by it compares text: "10" sorts before "2" unless the
     * caller converts it to a number first.
     */
    private String num; // 排名
    private String icon;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getReaderid() {
        return readerid;
    }

    public void setReaderid(String readerid) {
        this.readerid = readerid;
    }

    public String getAllharvest() {
        return allharvest;
    }

    public void setAllharvest(String allharvest) {
        this.allharvest = allharvest;
    }

    public String getReadname() {
        return readname;
    }

    public void setReadname(String readname) {
        this.readname = readname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
