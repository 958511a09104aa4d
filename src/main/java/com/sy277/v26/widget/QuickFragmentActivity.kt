package com.sy277.v26.widget

import android.view.View
import com.sy277.app.core.view.FragmentHolderActivity
import ui.fragment.SupportFragment

/**
 * Opens a page by its fragment class (created with its no-argument constructor).
 */
class QuickFragmentActivity : FragmentHolderActivity() {
    companion object {
        fun startFragment(view: View, clazz: Class<out SupportFragment>) {
            val c = view.context
            c.startActivity(intent(c, QuickFragmentActivity::class.java, clazz, null))
        }
    }
}
