package com.sellevo.dr.common;

/**
 * 与 com.sellevo.dr.config.Config 共用同一份静态状态。
 */
public class Config extends com.sellevo.dr.config.Config {
}
