package com.sy277.app.base

import android.app.Activity
import android.content.Intent
import com.sy277.app.core.data.model.invite.InviteDataVo

/**
 * 分享: hands the invite text to the system share sheet, then reports the share.
 */
class ShareHelper(private val activity: Activity, private val onShared: () -> Unit) {

    fun showShareInviteFriend(vo: InviteDataVo.DataBean) {
        val text = listOfNotNull(vo.title, vo.url).joinToString("\n")
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(send, vo.title))
        onShared()
    }
}
