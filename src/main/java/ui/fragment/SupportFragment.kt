package ui.fragment

import androidx.fragment.app.Fragment
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app1.core.view.game.NewGameDetailInfoFragment

/**
 * Fragment 基类: a page of the app, opened in its own FragmentHolderActivity by start().
 */
open class SupportFragment : Fragment() {

    /**
     * 打开 fragment (in a new FragmentHolderActivity)
     */
    fun start(fragment: SupportFragment) {
        FragmentHolderActivity.startFragmentInActivity(activity, fragment)
    }

    /**
     * 游戏详情
     */
    fun goGameDetail(gameid: Int, game_type: Int) {
        start(NewGameDetailInfoFragment.newInstance(gameid, game_type))
    }
}
