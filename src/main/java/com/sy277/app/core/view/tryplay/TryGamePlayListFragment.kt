/*
 * A TitlePageFragment given the text 试玩游戏; its @JvmStatic newInstance lets Java callers create it
 * without going through Companion.
 */
package com.sy277.app.core.view.tryplay

import com.sy277.app.core.view.page.TitlePageFragment

class TryGamePlayListFragment : TitlePageFragment("试玩游戏") {
    companion object {
        @JvmStatic
        fun newInstance(): TryGamePlayListFragment = TryGamePlayListFragment()
    }
}
