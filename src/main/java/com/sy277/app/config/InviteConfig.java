package com.sy277.app.config;

/**
 * 邀请配置
 */
public class InviteConfig {
    /**
     * true: 邀请好友直接分享; false: 打开邀请好友页面
     */
    public static boolean isJustShare() {
        return false;
    }
}
