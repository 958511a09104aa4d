/*
 * Hosts a ComposeView inside a FrameLayout and renders one game from mVo. setData writes the
 * state, which recomposes the content. A game_type of 0 uses ThirdGameItem, any other type uses
 * GameItem, and null renders nothing.
 */
package com.sy277.v26.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.sy277.app.core.data.model.game.GameInfoVo

class GameItemLayout : FrameLayout {
    constructor(c: Context) : this(c, null)
    constructor(c: Context, a: AttributeSet?) : this(c, a, 0)
    /**
     * Every constructor ends here, so each instance adds exactly one ComposeView.
     */
    constructor(c: Context, a: AttributeSet?, i: Int) : super(c, a, i) {
        init(c)
    }

    var mVo: MutableState<GameInfoVo?> = mutableStateOf(null)

    fun setData(vo: GameInfoVo?) {
        this.mVo.value = vo
    }

    private fun init(c: Context) {
        ComposeView(c).also { comp ->
            comp.setContent {
                // Reading voState.value inside setContent subscribes the composition, so each
                // setData call redraws it.
                val voState = remember { mVo }
                voState.value?.let { vo ->
                    when (vo.game_type) {
                        0 -> {
                            ThirdGameItem(vo, Modifier.fillMaxSize())
                        }

                        else -> {
                            GameItem(vo, Modifier.fillMaxSize())
                        }
                    }
                }
            }
            addView(comp)
        }
    }
}
