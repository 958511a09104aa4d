/*
 * Holds one video entry of the find page as the server returns it: the game's fields, the like
 * state, the counts and the coupons. toGameInfo copies the game part into a GameInfoVo for code
 * that works on games.
 */
package com.sy277.v21.data

import com.sy277.app.core.data.model.coupon.CouponListVo
import com.sy277.app.core.data.model.game.GameInfoVo

/**
 * 发现页视频
 */
class VideoItemBean {
    var gameid: Int? = null
    var game_type: Int? = null
    var gamename: String? = null
    var gamename_a: String? = null
    var gamename_b: String? = null
    var gameicon: String? = null
    var genre_str: String? = null
    var game_summary: String? = null
    var game_labels: List<GameInfoVo.GameLabelsBean>? = null
    var game_download_url: String? = null
    var video_url: String? = null
    /** 1: 已点赞 */
    var is_favorite: Int? = null
    var favorite_count: Int = 0
    var comment_count: Int = 0
    var coupon_list: List<CouponListVo.DataBean?>? = null

    fun toGameInfo(): GameInfoVo {
        val vo = GameInfoVo()
        // A missing gameid becomes 0 and a missing game_type becomes 1, so the copy has both set.
        // The video url, counts and coupons are not copied.
        vo.gameid = gameid ?: 0
        vo.game_type = game_type ?: 1
        vo.gamename = gamename
        vo.gamename_a = gamename_a
        vo.gamename_b = gamename_b
        vo.gameicon = gameicon
        vo.genre_str = genre_str
        vo.game_summary = game_summary
        vo.game_labels = game_labels
        vo.game_download_url = game_download_url
        return vo
    }
}
