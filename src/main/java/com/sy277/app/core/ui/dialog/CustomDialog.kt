/*
 * Puts a caller-built view into a dialog and sizes its window to the given width, height and
 * gravity, using the common_dialog style unless another theme is passed.
 */
package com.sy277.app.core.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.sy277.app.R

/**
 * 自定义内容的对话框: shows view with the given window width/height and gravity.
 */
class CustomDialog @JvmOverloads constructor(
    context: Context, view: View, width: Int, height: Int, gravity: Int,
    themeResId: Int = R.style.common_dialog
) : Dialog(context, themeResId) {
    init {
        setContentView(view)
        window?.let {
            it.setLayout(width, height)
            it.setGravity(gravity)
        }
    }
}
