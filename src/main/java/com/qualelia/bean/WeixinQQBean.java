package com.qualelia.bean;

import java.io.Serializable;

/**
 * 分享配置中的一个平台（share/config.json 的 data.weixinqqbean），只交给 MainApp 保存
 */
public class WeixinQQBean implements Serializable {
}
