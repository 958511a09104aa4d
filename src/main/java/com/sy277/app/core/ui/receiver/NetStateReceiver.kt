package com.sy277.app.core.ui.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.NetworkUtils
import com.mvvm.util.Logger

/**
 * 网络状态变化; does nothing until the user has agreed to the privacy policy.
 */
class NetStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (!isAgreePrivacy) return
        Logger.d("net connected: " + NetworkUtils.isConnected())
    }

    companion object {
        //用户已同意隐私政策
        @JvmField
        var isAgreePrivacy = false
    }
}
