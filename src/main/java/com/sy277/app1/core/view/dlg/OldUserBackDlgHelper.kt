/*
 * Both variants share create, which builds a non-cancellable dialog with the title, the amount and
 * a close button. Each variant then sets the action button's text and click handler and calls
 * show, which skips showing on a finishing activity.
 */
package com.sy277.app1.core.view.dlg

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import com.sy277.app.core.ui.dialog.CustomDialog
import com.sy277.app.core.view.browser.BrowserActivity
import com.sy277.app.databinding.DlgOldUserBackBinding
import com.sy277.app1.model.main.OldUserBackVo
import com.tencent.mmkv.MMKV

/**
 * 老用户回归弹窗
 */
class OldUserBackDlgHelper {

    /**
     * 回归奖励 (type 1): "立即领取" runs onGet (MainActivity claims the reward) and closes.
     */
    fun showDlg(activity: Activity, vo: OldUserBackVo.DataBean, onGet: () -> Unit) {
        val (vb, dialog) = create(activity, vo)
        val action = vb.tvBackAction
        action.text = "立即领取"
        action.setOnClickListener {
            onGet()
            dialog.dismiss()
        }
        show(activity, dialog)
    }

    /**
     * 回归活动 (type 3): shown once ("NEW_USER_COME_BACK"); "去看看" opens the activity page.
     */
    fun showNewDlg(activity: Activity, vo: OldUserBackVo.DataBean) {
        val (vb, dialog) = create(activity, vo)
        // The flag is written as soon as the dialog is built, before it is shown and before any
        // button is tapped.
        MMKV.defaultMMKV().encode("NEW_USER_COME_BACK", true)
        val action = vb.tvBackAction
        action.text = "去看看"
        action.setOnClickListener {
            // A null or empty content opens nothing, but the dialog still closes.
            if (!vo.content.isNullOrEmpty()) {
                BrowserActivity.newInstance(activity, vo.content)
            }
            dialog.dismiss()
        }
        show(activity, dialog)
    }

    private fun create(activity: Activity, vo: OldUserBackVo.DataBean): Pair<DlgOldUserBackBinding, CustomDialog> {
        val vb = DlgOldUserBackBinding.inflate(activity.layoutInflater)
        val dialog = CustomDialog(
            activity, vb.root, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
        )
        // Back presses and outside taps are ignored, so only the close and action buttons dismiss
        // the dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // An empty or null title keeps the layout's default text.
        if (!vo.title.isNullOrEmpty()) {
            vb.tvBackTitle.text = vo.title
        }
        // A null amount blanks the field.
        vb.tvBackAmount.text = vo.amount ?: ""
        vb.ivBackClose.setOnClickListener { dialog.dismiss() }
        return Pair(vb, dialog)
    }

    private fun show(activity: Activity, dialog: CustomDialog) {
        if (!activity.isFinishing) {
            dialog.show()
        }
    }
}
