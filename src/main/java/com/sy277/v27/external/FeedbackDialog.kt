/*
 * Shows a centered feedback dialog, 320pt wide, for reporting problems with one game. When the
 * send button is tapped, it builds a plain-text report from the user's id and name, one line per
 * checked problem, optional area and carrier fields, and device details. It passes the report to
 * RobotApi at most once per game per calendar day, tracking the last send time in MMKV. The dialog
 * closes with a thanks toast whether or not the report was sent. The only case that keeps it open
 * is the "other" option checked with empty text.
 */
package com.sy277.v27.external

import android.app.Activity
import android.os.Build
import android.view.Gravity
import android.view.ViewGroup
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.sy277.app.R
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app.core.tool.ToastT
import com.sy277.app.core.ui.dialog.CustomDialog
import com.sy277.app.databinding.DlgGameFeedbackBinding
import com.sy277.app.model.UserInfoModel
import com.tencent.mmkv.MMKV
import java.util.Locale

class FeedbackDialog {
    fun showDlg(activity: Activity, vo: GameInfoVo) {
        // The layout is inflated without a parent because CustomDialog supplies the window and its
        // size.
        val binding = DlgGameFeedbackBinding.inflate(activity.layoutInflater, null, false)
        val dialog = CustomDialog(
            activity, binding.root,
            AdaptScreenUtils.pt2Px(320f), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER,
            R.style.common_dialog
        )
        dialog.show()
        binding.btnSend.setOnClickListener {
            val userModel = UserInfoModel.getInstance()
            val builder = StringBuilder()
            // User lines are added only when userInfo is non-null, so a logged-out report starts
            // with the problem lines.
            userModel.userInfo?.let {
                builder.append("uid : ${it.uid}\n")
                    .append("username : ${it.username}\n")
            }

            // Checked options add independent lines. With none checked, the report still holds any
            // optional fields and the device lines.
            if (binding.rb1.isChecked) {
                builder.append("游戏无法下载\n")
            }
            if (binding.rb2.isChecked) {
                builder.append("游戏无法安装\n")
            }
            if (binding.rb3.isChecked) {
                builder.append("游戏无法正常进入\n")
            }
            if (binding.rb4.isChecked) {
                builder.append("游戏无法登录\n")
            }
            if (binding.rb5.isChecked) {
                builder.append("游戏内无法更新\n")
            }
            if (binding.rb6.isChecked) {
                builder.append("游戏网络连接不稳定\n")
            }
            if (binding.rb7.isChecked) {
                builder.append("游戏内存在bug\n")
            }
            if (binding.rb8.isChecked) {
                (binding.etOther.text ?: "").let {
                    if (it.length > 0) {
                        builder.append("其它问题 : ${it}\n")
                    } else {
                        ToastT.error("请填写其它问题")
                        return@setOnClickListener
                    }
                }
            }
            // Area and carrier are optional, and empty values add no line.
            binding.etArea.text?.let {
                if (it.length > 0) {
                    builder.append("地区 : ${it}\n")
                }
            }
            binding.etNet.text?.let {
                if (it.length > 0) {
                    builder.append("网络运营商 : ${it}\n")
                }
            }

            builder.append("设备 : ${Build.MANUFACTURER}-${Build.BRAND}-${Build.MODEL}\n")
                .append("设备系统版本号 : ${Build.VERSION.RELEASE}\n")
                .append("设备系统语言 : ${Locale.getDefault().displayName}")


            val kv = MMKV.defaultMMKV()
            val cacheKey = "game_feedback_${vo.gameid}"
            // A missing key reads as 0, which is not today, so the first report for a game is
            // sent. Example: last send yesterday at 23:00 gives not-today, so it sends now and
            // stores the current time.
            val lastSendTime = kv.getLong(cacheKey, 0)
            val isToday = TimeUtils.isToday(lastSendTime)

            // Send at most one report per game per day
            if (!isToday) {
                // The time is recorded before the send call, so a second tap the same day takes
                // the skip path.
                kv.putLong(cacheKey, System.currentTimeMillis())
                RobotApi.sendMessage(vo.gamename, vo.gameid, builder.toString())
            }
            // Shown even when the daily limit skipped the send, so the user sees the same result
            // either way.
            ToastT.success("感谢您的反馈.我们会尽快解决.")
            dialog.dismiss()
        }
    }
}
