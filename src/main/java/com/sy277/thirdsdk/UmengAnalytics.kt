/*
 * Sets up the Umeng common SDK with APP_KEY and a channel: preInit runs first, then init, which
 * also records the channel.
 */
package com.sy277.thirdsdk

import android.content.Context
import com.umeng.commonsdk.UMConfigure

/**
 * 友盟统计 (Umeng common SDK).
 */
class UmengAnalytics {
    //registered channel (tgid), null until init
    var channel: String? = null
        private set

    fun preInit(context: Context, channel: String) {
        UMConfigure.preInit(context, APP_KEY, channel)
    }

    fun init(context: Context, channel: String) {
        // Only init sets channel, so after preInit alone it stays null.
        this.channel = channel
        UMConfigure.init(context, APP_KEY, channel, UMConfigure.DEVICE_TYPE_PHONE, "")
    }

    companion object {
        const val APP_KEY = "YOUR_UMENG_APP_KEY"
    }
}
