package com.sy277.v26.model

import com.sy277.app.core.data.model.game.GameInfoVo

/**
 * 游戏列表的一行
 */
class GameFirstItemVo(var vo: GameInfoVo)
