/*
 * Hosts the Compose PLUS page and keeps two shared values in its companion. activity holds the
 * current instance; PlusJPVM.plusRecord needs it to show its dialog. freshKey is incremented on
 * each onRestart so the screen can reload after the user returns from another page. activity is
 * set in onCreate and onResume and cleared in onDestroy only if it still points to this instance,
 * so a newer page is not dropped when an older one is destroyed.
 */
package com.sy277.jp.page.plus

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import com.sy277.jp.c2
import com.sy277.v27.BaseJPActivity

/**
 * PLUS会员页. 未登录时 PlusScreen 打开登录并关闭本页.
 */
class JPPlusActivity : BaseJPActivity() {
    override val color = c2

    @Composable
    override fun Content() {
        PlusScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        activity = this
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        activity = this
        super.onResume()
    }

    override fun onRestart() {
        super.onRestart()
        // 从充值/登录等页面回来后重新加载
        freshKey.intValue++
    }

    override fun onDestroy() {
        if (activity === this) activity = null
        super.onDestroy()
    }

    companion object {
        var activity: JPPlusActivity? = null
        val freshKey: MutableIntState = mutableIntStateOf(0)
    }
}
