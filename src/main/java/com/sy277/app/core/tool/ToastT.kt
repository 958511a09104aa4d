/*
 * Shows short toasts on the application instance; normal, success and error all look the same, and
 * a null or empty message shows nothing.
 */
package com.sy277.app.core.tool

import android.widget.Toast
import com.sy277.app.BaseApp

/**
 * 提示
 */
object ToastT {
    @JvmStatic
    fun normal(msg: String?) = show(msg)

    @JvmStatic
    fun success(msg: String?) = show(msg)

    @JvmStatic
    fun error(msg: String?) = show(msg)

    private fun show(msg: String?) {
        if (msg.isNullOrEmpty()) return
        Toast.makeText(BaseApp.instance(), msg, Toast.LENGTH_SHORT).show()
    }
}
