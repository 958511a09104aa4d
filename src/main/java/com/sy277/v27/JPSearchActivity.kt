/*
 * Hosts a Compose search screen that picks between two search pages using the companion's shared
 * searchType. Each instance registers itself as the companion's activity on create and resume, and
 * clears that reference on destroy only if it still points to itself. The static jump helper needs
 * a live registered instance to open a fragment in a holder activity. finish and onDestroy reset
 * searchType and type, so a caller must set them before each launch.
 */
package com.sy277.v27

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sy277.app.core.tool.ToastT
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.login.LoginFragment
import com.sy277.app.model.UserInfoModel
import com.sy277.jp.CF3
import com.sy277.v27.search.BtZk01SearchPage
import com.sy277.v27.search.BtZkSearchVM
import com.sy277.v27.search.SearchPage
import com.sy277.v27.search.SearchVM
import ui.fragment.SupportFragment

class JPSearchActivity : BaseJPActivity() {
    override val color = CF3

    @Composable
    override fun Content() {
        // searchType 1 or 2 selects the BtZk01 page. 0 or any other value falls through to
        // SearchPage. Each view model is scoped to this activity.
        if (searchType == 1 || searchType == 2) {
            BtZk01SearchPage(viewModel<BtZkSearchVM>())
        } else
            SearchPage(viewModel<SearchVM>())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        println("search : onCreate")
        activity = this
    }

    override fun onResume() {
        println("search : onResume")
        // Re-registering on resume keeps the reference on the instance that is in the foreground
        // when more than one exists.
        activity = this
        super.onResume()
    }

    override fun finish() {
        println("search : finish")
        // Resetting searchType here and in onDestroy (unless recreated for a configuration change)
        // makes the next launch show SearchPage unless a caller sets it again.
        type = 1
        searchType = 0
        super.finish()
    }

    override fun onDestroy() {
        println("search : onDestroy")
        // A recreated activity after rotation must see the same searchType, so values are reset
        // only on real destruction.
        if (!isChangingConfigurations) {
            type = 1
            searchType = 0
        }
        // The identity check stops an older instance, destroyed after a newer one registered, from
        // clearing the newer reference.
        if (activity === this) activity = null
        super.onDestroy()
    }

    companion object {
        public fun jump(fragment: SupportFragment, isNeedLogin: Boolean = false) {
            println("search : jump : " + (activity != null))
            activity?.let {
                // If login is required and the user is logged out, the login fragment opens
                // instead and the requested fragment is dropped.
                if (isNeedLogin && !UserInfoModel.Companion.getInstance().isLogined) {
                    FragmentHolderActivity.startFragmentInActivity(it, LoginFragment.newObj())
                } else {
                    FragmentHolderActivity.startFragmentInActivity(it, fragment)
                }
            } ?: let {
                // With no registered instance, nothing opens and only an error toast appears.
                ToastT.error("activity is null")
            }
        }

        var searchType: Int = 0
        var activity: JPSearchActivity? = null
        var type: Int = 1
    }
}
