/*
 * Process-wide values kept only in memory, so they reset when the process restarts. vipPayFresh is
 * Compose state, so composables that read it recompose whenever it is bumped.
 */
package com.sy277.app1

import androidx.compose.runtime.mutableIntStateOf
import com.sy277.app.AppBuildConfig
import com.sy277.app.core.data.model.InitDataVo

/**
 * 全局状态
 */
object AppModel {
    //首页灰色模式
    var homeGrayMode = false

    //VIP / PLUS 购买后 +1, VipPage reloads on change
    val vipPayFresh = mutableIntStateOf(0)

    /**
     * Read and replaced whole through its getter and setter; null means no menu has been set.
     */
    private var extendMenu: List<InitDataVo.MenuItem>? = null

    fun getExtendMenu(): List<InitDataVo.MenuItem>? = extendMenu

    fun setExtendMenu(list: List<InitDataVo.MenuItem>?) {
        extendMenu = list
    }

    //国内版
    fun isCN(): Boolean = !AppBuildConfig.IS_GLOBAL_APP
}
