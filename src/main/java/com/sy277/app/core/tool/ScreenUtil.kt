/*
 * Reads the display width in pixels from a context's resources.
 */
package com.sy277.app.core.tool

import android.content.Context

object ScreenUtil {
    /**
     * 屏幕宽度(px)
     */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
