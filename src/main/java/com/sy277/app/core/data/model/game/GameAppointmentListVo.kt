/*
 * Reservation list response; each row gives the game id, its name split into main and sub title,
 * icon, genre and reservation count.
 */
package com.sy277.app.core.data.model.game

import com.sy277.app.core.data.model.BaseVo

/**
 * 新游预约 / 首发
 */
class GameAppointmentListVo : BaseVo() {
    var data: List<DataBean>? = null

    class DataBean {
        var gameid: Int = 0
        /**
         * A string here, unlike the int game_type in GameInfoVo.
         */
        var game_type: String? = null
        /** 0: 可预约, 1: 已预约, 10: 已上线 */
        var status: Int = 0
        var gameicon: String? = null
        var gamename_a: String? = null
        var gamename_b: String? = null
        var genre_str: String? = null
        var reserve_count: Int = 0
    }
}
