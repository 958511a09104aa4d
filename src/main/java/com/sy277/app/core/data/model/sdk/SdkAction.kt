/*
 * Request from a game SDK carrying login details and a target game; params starts as an empty
 * Params with both ids 0.
 */
package com.sy277.app.core.data.model.sdk

/**
 * 游戏 SDK 跳转过来的动作 (intent extra "json")
 */
class SdkAction {
    var uid: Int = 0
    var token: String? = null
    var username: String? = null
    var action: String? = null
    var params: Params = Params()

    class Params {
        var gameid: Int = 0
        var game_type: Int = 0
    }
}
