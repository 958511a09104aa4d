/*
 * The settings stay in this object between calls, so values set for one purchase remain until they
 * are changed.
 */
package com.sy277.app1.core.view.dlg

import android.app.AlertDialog
import android.content.Context

/**
 * 会员购买确认弹窗: 记住所选套餐 (type 1 为PLUS, 2 及以上为省钱月卡), 确认后交给 onPay 去支付.
 */
object PlusDialogHelper {
    private var type = 2
    private var rmb = 18
    private var day = 7

    fun setType(t: Int) {
        type = t
    }

    fun setRmb(r: Int) {
        rmb = r
    }

    fun setDay(d: Int) {
        day = d
    }

    fun show(context: Context, onPay: (type: Int, rmb: Int, day: Int) -> Unit) {
        // Takes a snapshot so the confirm button pays with the values shown, even if setters run
        // while the dialog is open. For example, d 7 and r 18 show 7天 ¥18, while d 0 drops the
        // days part.
        val t = type
        val r = rmb
        val d = day
        val name = if (t == 1) "PLUS会员" else "省钱月卡"
        AlertDialog.Builder(context)
            .setTitle("开通$name")
            .setMessage(if (d > 0) "${d}天 ¥$r" else "¥$r")
            .setPositiveButton("确认支付") { _, _ -> onPay(t, r, d) }
            .setNegativeButton("取消", null)
            .show()
    }
}
