/*
 * A page of just the 个人主页 title bar and divider. newInstance records the given user id in its
 * arguments under the key user_id.
 */
package com.sy277.app.core.view.community.user

import android.os.Bundle
import com.sy277.app.core.view.page.TitlePageFragment

/** 个人主页 of the user with this uid. */
class CommunityUserFragment : TitlePageFragment("个人主页") {
    companion object {
        @JvmStatic
        fun newInstance(user_id: Int): CommunityUserFragment {
            val fragment = CommunityUserFragment()
            val bundle = Bundle()
            bundle.putInt("user_id", user_id)
            fragment.arguments = bundle
            return fragment
        }
    }
}
