/*
 * Gives Compose screens a shared start-up: onCreate colours the status bar with the subclass's
 * color, picks light or dark status-bar icons from its luminance, and then sets Content as the
 * screen.
 */
package com.sy277.v27

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import com.blankj.utilcode.util.BarUtils

/**
 * Compose 页面基类: 状态栏取 color, 内容为 Content()
 */
abstract class BaseJPActivity : ComponentActivity() {
    /**
     * Read in onCreate, so it must be usable by then; a plain property initializer in the subclass
     * qualifies.
     */
    abstract val color: Color

    @Composable
    abstract fun Content()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarColor(this, color.toArgb())
        // 浅色背景用深色状态栏文字
        BarUtils.setStatusBarLightMode(this, color.luminance() > 0.5f)
        setContent {
            Content()
        }
    }
}
