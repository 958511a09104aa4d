/*
 * Hosts a Compose screen: BaseJPActivity applies the status-bar colour from color and calls
 * Content, which stacks a title bar above BookScreen; the title bar's back action finishes the
 * activity. The companion helpers open a game's detail page or a browser page from whatever
 * activity is on top, so callers need no Context of their own.
 */
package com.sy277.v26.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.blankj.utilcode.util.ActivityUtils
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.browser.BrowserActivity
import com.sy277.app1.core.view.game.NewGameDetailInfoFragment
import com.sy277.jp.c2
import com.sy277.jp.component.DarkTitleBar
import com.sy277.jp.white
import com.sy277.v27.BaseJPActivity

/** 新游预约 */
class ComposeNewGameActivity : BaseJPActivity() {
    override val color = c2

    @Composable
    override fun Content() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(white)
        ) {
            DarkTitleBar("新游预约", { finish() })
            BookScreen()
        }
    }

    companion object {
        /** type: 游戏类型, 数字或数字串 */
        fun goGameDetail(gameid: Int, type: Any?) {
            val a = ActivityUtils.getTopActivity() ?: return
            // Any type is parsed through its string form: "3" or 3 gives 3, while null, "abc" or
            // 2.0 (whose string is "2.0") all fall back to 1.
            val t = type?.toString()?.toIntOrNull() ?: 1
            FragmentHolderActivity.startFragmentInActivity(a, NewGameDetailInfoFragment.newInstance(gameid, t))
        }

        fun goBrowser(url: String?) {
            val a = ActivityUtils.getTopActivity() ?: return
            BrowserActivity.newInstance(a, url)
        }
    }
}
