/*
 * In the main process, identified by a process name equal to the package name, it registers
 * default analytics and writes fixed values into AppBuildConfig. It then sets the channel id, runs
 * BaseApp.onCreate, and registers Umeng analytics with the resulting tgid. Other processes only
 * run BaseApp.onCreate.
 */
package com.sy277.apk.master

import android.os.Process
import com.sy277.app.AppBuildConfig
import com.sy277.app.BaseApp
import com.sy277.app.network.utils.ChannelUtils
import com.sy277.thirdsdk.AnalyticsHelper
import com.sy277.thirdsdk.UmengAnalytics

class MasterApp : BaseApp() {

    override fun onCreate() {
        val processName = getProcessName(this, Process.myPid())
        if (processName != null && processName.equals(packageName, ignoreCase = true)) {
            AnalyticsHelper.defaultRegisterAnalytics(this)
            AppBuildConfig.WX_APP_ID = "YOUR_WX_APP_ID"
            AppBuildConfig.QQ_APP_ID = "YOUR_QQ_APP_ID"
            AppBuildConfig.APP_UPDATE_ID = "1"
            AppBuildConfig.IS_PACKAGE_STORE = false
            AppBuildConfig.DEBUG = false
            AppBuildConfig.IS_REMOVE_P99 = false
            AppBuildConfig.IS_PACKAGE_VIVO = false
            AppBuildConfig.APPLICATION_ID = "com.game277.btgame"
            AppBuildConfig.IS_GLOBAL_APP = false
            AppBuildConfig.VERSION_CODE = 46
            AppBuildConfig.VERSION_NAME = "3.9.1-46-250121"
            AppBuildConfig.MILU = false
            AppBuildConfig.UMLINK = false
            // UMLINK was just set to false, so initTgid is the branch taken.
            if (AppBuildConfig.UMLINK) {
                ChannelUtils.initTouTiaoTgid("dd0000179")
            } else {
                ChannelUtils.initTgid(this)
            }
            // Runs after the config and tgid are set. Umeng registration comes afterwards, so it
            // can use ChannelUtils.tgid.
            super.onCreate()
            AnalyticsHelper.registerAnalytics(UmengAnalytics(), ChannelUtils.tgid)
        }else{
            super.onCreate()
        }
    }

    override fun isNeedMultiProcess(): Boolean {
        return true
    }
}
