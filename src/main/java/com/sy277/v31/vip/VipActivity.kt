/*
 * Content renders the page whose route is on top of AppNav's stack, or VipPage when the stack is
 * empty or the route is unknown.
 */
package com.sy277.v31.vip

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import com.sy277.jp.white
import com.sy277.v27.BaseJPActivity
import com.sy277.v31.route.AppNav

/**
 * 省钱月卡, 以 AppNav 在页内切换规则/开通记录/领取记录.
 */
class VipActivity : BaseJPActivity() {
    override val color = white

    @Composable
    override fun Content() {
        when (AppNav.stack.lastOrNull()) {
            PageVipRule.route -> PageVipRule.Content()
            PageVipRecord.route -> PageVipRecord.Content()
            PageVipCoupon.route -> PageVipCoupon.Content()
            else -> VipPage()
        }
        // Back is intercepted only while a sub-page is open and pops one route; otherwise the
        // activity's normal back applies.
        BackHandler(enabled = AppNav.stack.isNotEmpty()) { AppNav.back() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // AppNav is a singleton that outlives this activity, so it is emptied here and in
        // onDestroy, and a new screen never opens on a leftover sub-page.
        AppNav.stack.clear()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        AppNav.stack.clear()
        super.onDestroy()
    }
}
