package com.sy277.app.config;

/**
 * 常量
 */
public class Constants {
    //主页 状态事件 key
    public static final String EVENT_KEY_MAIN_ACTIVITY_PAGE_STATE = "EVENT_KEY_MAIN_ACTIVITY_PAGE_STATE";
}
