/*
 * Shows the receiver string as a normal toast through ToastT, so callers can write msg.toast().
 */
package com.sy277.jp.ext

import com.sy277.app.core.tool.ToastT

fun String.toast() {
    ToastT.normal(this)
}
