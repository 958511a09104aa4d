/*
 * A data holder with a single nullable list of GameInfoVo.
 */
package com.sy277.v31.vip

import com.sy277.app.core.data.model.game.GameInfoVo

/** 0.1折游戏列表 */
class GameList01Data {
    var list: List<GameInfoVo>? = null
}
