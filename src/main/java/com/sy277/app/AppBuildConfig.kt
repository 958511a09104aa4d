/*
 * Process-wide build flags and ids held as plain mutable properties; any property the application
 * leaves unassigned keeps the default declared here.
 */
package com.sy277.app

/**
 * 构建配置: set by the application (MasterApp) before BaseApp.onCreate.
 */
object AppBuildConfig {
    //服务器地址
    var BASE_URL = "http://127.0.0.1:8277/"

    var WX_APP_ID = ""
    var QQ_APP_ID = ""
    var APP_UPDATE_ID = ""
    var IS_PACKAGE_STORE = false
    var DEBUG = false
    var IS_REMOVE_P99 = false
    var IS_PACKAGE_VIVO = false
    var APPLICATION_ID = ""
    var IS_GLOBAL_APP = false
    var VERSION_CODE = 0
    var VERSION_NAME = ""
    var MILU = false
    var UMLINK = false
    var IS_ADD_GETUI = false
    var NOT_ZDY_APP = false
}
