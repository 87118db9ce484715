/*
 * Describes two parties, plugin and weixin, each with the same Party fields, wrapped in a
 * PlugInBean that is held as data on a BaseBean typed on that PlugInBean.
 */
package com.qualelia.bean;

public class PlugIn extends BaseBean<PlugIn.PlugInBean> {

    private static final long serialVersionUID = 1L;

    public static class PlugInBean {

        public Party plugin;
        public Party weixin;
    }

    public static class Party {
        public String package_name;
        public String version;
        public int version_code;
        public String url;
        public String appid;
        public String appsecret;
        public String url_scheme;
    }

    public PlugInBean data;
}
