/*
 * Sends game feedback to the server without waiting for the result or reporting it.
 */
package com.sy277.v27.external

import com.sy277.jp.api.JPApiHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 游戏问题反馈: posts the report to the server, fire and forget.
 */
object RobotApi {
    /**
     * SupervisorJob keeps one failed call from cancelling the scope, which is never cancelled, so
     * later sends still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun sendMessage(name: String?, gameid: Int, text: String) {
        val map = hashMapOf(
            "api" to "game_feedback",
            "gameid" to gameid.toString(),
            "gamename" to (name ?: ""),
            "content" to text
        )
        scope.launch { JPApiHelper.apiCall<Any>(map) }
    }
}
