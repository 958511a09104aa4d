/*
 * Builds a centered, cancellable dialog from the popup binding, loads the picture with Glide and
 * wires up the taps. It then shows the dialog unless the activity is finishing.
 */
package com.sy277.app1.core.view.dlg

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.blankj.utilcode.util.AdaptScreenUtils
import com.bumptech.glide.Glide
import com.sy277.app.R
import com.sy277.app.core.ui.dialog.CustomDialog
import com.sy277.app.core.view.browser.BrowserActivity
import com.sy277.app.databinding.DlgMainPopBinding
import com.sy277.app1.model.main.PopItemVo

/**
 * 首页单张图片弹窗: tapping the picture follows its jump target; cb runs once the dialog is gone
 * (MainActivity then shows the next one).
 */
class MainDialogHelper {

    companion object {
        /** A jump target that is a web address opens in the browser page. */
        fun jump(context: Context, vo: PopItemVo) {
            // A null or non-web target does nothing, so tapping such a picture only closes the
            // dialog.
            val target = vo.jump_target
            if (target != null && (target.startsWith("http://") || target.startsWith("https://"))) {
                BrowserActivity.newInstance(context, target)
            }
        }
    }

    fun showDialog(activity: Activity, vo: PopItemVo, cb: () -> Unit) {
        val vb = DlgMainPopBinding.inflate(activity.layoutInflater)
        val dialog = CustomDialog(
            activity, vb.root, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
        )
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val iv = vb.ivPop
        // A zero or negative height keeps the layout's own height; otherwise height_v is treated
        // as pt units.
        if (vo.height_v > 0) {
            iv.layoutParams = iv.layoutParams.apply { height = AdaptScreenUtils.pt2Px(vo.height_v.toFloat()) }
        }
        Glide.with(activity).load(vo.pic).placeholder(R.mipmap.img_placeholder_v_2).into(iv)
        iv.setOnClickListener {
            jump(activity, vo)
            dialog.dismiss()
        }
        vb.ivPopClose.setOnClickListener { dialog.dismiss() }
        // Every way of dismissing reaches cb: back, an outside tap, the close button and the
        // picture tap.
        dialog.setOnDismissListener { cb() }
        // When the activity is finishing, the dialog never shows. It is therefore never dismissed,
        // and cb does not run.
        if (!activity.isFinishing) {
            dialog.show()
        }
    }
}
