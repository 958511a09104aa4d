/*
 * Theme data classes kept inside a namespace class. AppStyleVo.DataBean, used as InitDataVo's
 * theme, groups the bottom bar and header style objects. Every field is private and has only a
 * getter, so values come from whatever fills the fields directly, such as a JSON parser.
 */
package com.sy277.app.core.data.model.splash;

/**
 * 启动页 / 主题样式
 */
public class SplashVo {

    /**
     * Grouping class only; it declares no fields itself.
     */
    public static class AppStyleVo {

        public static class DataBean {
            private BottomInfo app_bottom_info;
            private HeaderInfo app_header_info;

            public BottomInfo getApp_bottom_info() {
                return app_bottom_info;
            }

            public HeaderInfo getApp_header_info() {
                return app_header_info;
            }
        }

        /** 底部导航样式 */
        public static class BottomInfo {
            private String default_color;
            private String selected_color;

            public String getDefault_color() {
                return default_color;
            }

            public String getSelected_color() {
                return selected_color;
            }
        }

        /** 首页头部样式 */
        public static class HeaderInfo {
            private String default_color;
            private String selected_color;
            /**
             * Header background values that BottomInfo does not have; like the colours, they are
             * stored as strings.
             */
            private String xz_bg;
            private String news_bg;

            public String getDefault_color() {
                return default_color;
            }

            public String getSelected_color() {
                return selected_color;
            }

            public String getXz_bg() {
                return xz_bg;
            }

            public String getNews_bg() {
                return news_bg;
            }
        }
    }
}
