/*
 * Startup data response. Its DataBean carries the theme colours (SplashVo's AppStyleVo.DataBean),
 * the home gray mode flag, the WeChat switch and extra menu entries, each with a client type,
 * title, picture and popup id.
 */
package com.sy277.app.core.data.model

import com.sy277.app.core.data.model.splash.SplashVo

/**
 * 启动初始化数据 (缓存于 MMKV "CACHE_INIT")
 */
class InitDataVo : BaseVo() {
    var data: DataBean? = null

    class DataBean {
        var theme: SplashVo.AppStyleVo.DataBean? = null

        /** 1: 首页灰色模式 */
        @JvmField
        var home_gray_mode: Int = 0

        @JvmField
        var wx_control: Int = 0

        @JvmField
        var menu_extend: MenuExtend? = null
    }

    class MenuExtend {
        @JvmField
        var list: List<MenuItem>? = null
    }

    class MenuItem {
        /** 1: 安卓, 3: 全部 */
        var client_type: Int = 0
        var title: String? = null
        var pic: String? = null
        var popup_id: String? = null
    }
}
