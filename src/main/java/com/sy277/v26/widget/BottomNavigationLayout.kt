/*
 * Wraps a ComposeView in a FrameLayout to draw a five-tab bottom bar. The selected tab and the
 * colour theme live in companion MutableStates, so every instance shares them, and any write to
 * their values recomposes the bar. A tap goes through onTab, which moves the highlight (except for
 * position 3) and then forwards the position to the listener set by setCb; with no listener, taps
 * only move the highlight.
 */
package com.sy277.v26.widget

import android.content.Context
import android.graphics.Color.parseColor
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.sy277.app.R
import com.sy277.app.core.data.model.splash.SplashVo
import com.sy277.app1.AppModel
import com.sy277.v31.T
import com.sy277.v31.click

/**
 * Compose 实现的底部导航: 首页 / 发现 / 云游戏 (国内版为小游戏) / 充值 / 我的, 点击回调 0-4
 */
class BottomNavigationLayout @JvmOverloads constructor(
    c: Context, a: AttributeSet? = null, i: Int = 0
) : FrameLayout(c, a, i) {

    /**
     * These values belong to the companion object, so they are process-wide and outlive any single
     * bar; a new instance starts on the last selected tab.
     */
    companion object {
        /**
         * Selected tab; setting it from outside (e.g. value = 1) moves the highlight without a
         * callback.
         */
        var index: MutableState<Int> = mutableIntStateOf(0)

        /**
         * Colours from the server's init data (CACHE_INIT); null keeps the default colours.
         */
        var bottomTheme: MutableState<SplashVo.AppStyleVo.BottomInfo?> = mutableStateOf(null)
    }

    fun interface OnTabClickListener {
        fun onTabClick(position: Int)
    }

    /**
     * Null until setCb is called; onTab then skips the callback.
     */
    private var cb: OnTabClickListener? = null

    fun setCb(cb: OnTabClickListener) {
        this.cb = cb
    }

    /**
     * Example: tapping position 3 leaves index as it was, e.g. 0, yet the listener still receives
     * 3; tapping 1 sets index to 1 first and then calls back with 1.
     */
    private fun onTab(pos: Int) {
        // 充值 (3) opens its own page, so the highlight stays on the current tab
        if (pos != 3) {
            index.value = pos
        }
        cb?.onTabClick(pos)
    }

    init {
        // Positions in this list are the indices passed to onTab; the third title is picked once,
        // at construction, from AppModel.isCN().
        val titles = listOf("首页", "发现", if (AppModel.isCN()) "小游戏" else "云游戏", "充值", "我的")
        val compose = ComposeView(c).apply {
            setContent {
                // remember keeps the state object present at first composition, and reading its
                // value subscribes to it, so later writes to index.value or bottomTheme.value
                // redraw the bar; assigning a new MutableState to the companion field is not seen
                // by a bar that is already composed.
                val selectIndex = remember { index }
                val theme = remember { bottomTheme }
                // A theme colour string goes through android.graphics.Color.parseColor, which
                // throws IllegalArgumentException on a string it cannot parse; a null theme or a
                // null field falls back to the colour resource.
                val colorSelected = theme.value?.selected_color?.let { Color(parseColor(it)) }
                    ?: colorResource(R.color.main)
                val colorNoSelected = theme.value?.default_color?.let { Color(parseColor(it)) }
                    ?: colorResource(R.color.c6)
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White)
                ) {
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        titles.forEachIndexed { pos, title ->
                            val selected = selectIndex.value == pos
                            // weight(1f) gives each of the five tabs an equal fifth of the row,
                            // and the click covers the whole column height.
                            Column(
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally,
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxHeight()
                                    .click { onTab(pos) }
                            ) {
                                // The unselected dot is transparent rather than absent, so the
                                // content below it does not shift when the selection changes.
                                Box(
                                    modifier = Modifier
                                        .size(8.dp)
                                        .background(
                                            if (selected) colorSelected else Color.Transparent,
                                            CircleShape
                                        )
                                )
                                T(
                                    title,
                                    Modifier.padding(top = 4.dp),
                                    if (selected) colorSelected else colorNoSelected,
                                    if (selected) 14 else 13,
                                    selected
                                )
                            }
                        }
                    }
                    // 顶部分隔线
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(0.5.dp)
                            .background(colorResource(R.color.ce))
                    )
                }
            }
        }
        addView(compose)
    }
}
