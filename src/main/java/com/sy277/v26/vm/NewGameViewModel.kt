/*
 * Loads two game lists from the server into separate private parts, and after either load rebuilds
 * the observable yyList from both. Because merge always writes the online part first and the
 * reservation part second, the order of yyList does not depend on which request returns first.
 * After a successful reserve, only the reservation part is requested again.
 */
package com.sy277.v26.vm

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.sy277.app.core.data.model.game.GameAppointmentListVo
import com.sy277.jp.api.JPApiHelper
import com.sy277.jp.ext.toast
import com.sy277.jp.vm.BaseJPVM

/**
 * 新游: 首发 (已上线) 在前, 预约在后, 合在 yyList 里.
 */
class NewGameViewModel : BaseJPVM() {
    val yyList: SnapshotStateList<GameAppointmentListVo.DataBean> = mutableStateListOf()
    private var sfPart: List<GameAppointmentListVo.DataBean> = emptyList()
    private var yyPart: List<GameAppointmentListVo.DataBean> = emptyList()

    /** 新游首发 */
    fun xysf() {
        launch({
            val map = newMap()
            map["api"] = "game_new_online"
            // A null response or null data returns early and leaves the previous part in place, so
            // a failed refresh keeps the old rows.
            sfPart = JPApiHelper.apiCall<List<GameAppointmentListVo.DataBean>>(map)?.data ?: return@launch
            merge()
        })
    }

    /** 新游预约 */
    fun xyyy() {
        launch({
            val map = newMap()
            map["api"] = "game_reserve_list"
            yyPart = JPApiHelper.apiCall<List<GameAppointmentListVo.DataBean>>(map)?.data ?: return@launch
            merge()
        })
    }

    /** 预约游戏, 成功后刷新预约列表 */
    fun reserve(gameid: Int) {
        launch({
            val map = newMap()
            map["api"] = "game_reserve"
            map["gameid"] = gameid.toString()
            val rr = JPApiHelper.apiCall<Any>(map)
            (rr?.msg ?: if (rr?.state == "ok") "预约成功" else "预约失败").toast()
            if (rr?.state == "ok") xyyy()
        })
    }

    private fun merge() {
        yyList.clear()
        yyList.addAll(sfPart)
        yyList.addAll(yyPart)
    }
}
