package com.sy277.thirdsdk

import android.content.Context
import com.sy277.app.network.utils.ChannelUtils

/**
 * 统计注册: defaultRegisterAnalytics pre-initialises with the default channel at start;
 * registerAnalytics initialises with the real channel (tgid) once it is known.
 */
object AnalyticsHelper {
    private var context: Context? = null

    //the registered analytics, null until registerAnalytics
    var analytics: UmengAnalytics? = null
        private set

    fun defaultRegisterAnalytics(context: Context) {
        this.context = context.applicationContext ?: context
        UmengAnalytics().preInit(this.context!!, ChannelUtils.DEFAULT_TGID)
    }

    fun registerAnalytics(analytics: UmengAnalytics, channel: String) {
        val c = context ?: return
        analytics.init(c, channel)
        this.analytics = analytics
    }
}
