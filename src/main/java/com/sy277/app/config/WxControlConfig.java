package com.sy277.app.config;

/**
 * 微信相关开关, from the init data (InitDataVo wx_control)
 */
public class WxControlConfig {
    public static int wx_control = 0;
}
