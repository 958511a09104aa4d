/*
 * Opens any SupportFragment in its own activity. The companion builds an intent that carries the
 * fragment's class name and arguments. For a given instance, it also parks that instance in a
 * static map under a new id. onCreate takes the instance back out by that id and adds it to the
 * content frame. When no parked instance is found, newFragment rebuilds one from the class name
 * and arguments. If that fails too, the activity closes without showing anything.
 */
package com.sy277.app.core.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.AdaptScreenUtils
import ui.fragment.SupportFragment

/**
 * Hosts one SupportFragment. The instance handed to startFragmentInActivity is shown as it is; a
 * recreated activity rebuilds it from its class and arguments.
 */
open class FragmentHolderActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val id = intent.getIntExtra(KEY_ID, -1)
        // The parked entry is removed before the restore check, so a recreated activity still
        // clears it. Without an id extra the key is -1, while ids are handed out counting up from
        // 0.
        val pendingFragment = pending.remove(id)
        if (savedInstanceState != null) return //FragmentManager restores the fragment
        // Example: a first launch carrying id 3 shows the very instance parked under 3. With no
        // parked instance, the fragment is built from the class name. If that gives null, the
        // activity finishes.
        val fragment = pendingFragment ?: newFragment() ?: run {
            finish()
            return
        }
        // commitNow adds the fragment before onCreate returns, so it is already in place when the
        // activity starts.
        supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment)
            .commitNow()
    }

    /**
     * pt 尺寸按 360pt 设计宽度适配, as BaseActivity
     */
    override fun getResources(): Resources = AdaptScreenUtils.adaptWidth(super.getResources(), 360)

    /**
     * Builds the fragment with the fragment manager's factory from the stored class name. A
     * missing name, or a class that is not a SupportFragment, gives null. The stored arguments are
     * set only when present.
     */
    private fun newFragment(): SupportFragment? {
        val name = intent.getStringExtra(KEY_CLASS) ?: return null
        val f = supportFragmentManager.fragmentFactory.instantiate(classLoader, name) as? SupportFragment ?: return null
        intent.getBundleExtra(KEY_ARGS)?.let { f.arguments = it }
        return f
    }

    companion object {
        private const val KEY_CLASS = "fragment_class"
        private const val KEY_ARGS = "fragment_args"
        private const val KEY_ID = "fragment_id"

        /**
         * Holds instances from the moment the intent is built until the host's onCreate; the keys
         * are the ids carried under KEY_ID.
         */
        private val pending = HashMap<Int, SupportFragment>()
        private var nextId = 0

        /**
         * Arguments are copied into the intent as well, so the fragment can be rebuilt when no
         * parked instance is found. The new-task flag is added for a non-activity context, which
         * Android requires for starting an activity from one.
         */
        internal fun intent(context: Context, host: Class<out Activity>, fragmentClass: Class<*>, fragment: SupportFragment?): Intent {
            val intent = Intent(context, host).putExtra(KEY_CLASS, fragmentClass.name)
            if (fragment != null) {
                fragment.arguments?.let { intent.putExtra(KEY_ARGS, it) }
                val id = nextId++
                pending[id] = fragment
                intent.putExtra(KEY_ID, id)
            }
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }

        @JvmStatic
        fun startFragmentInActivity(context: Context?, fragment: SupportFragment) {
            // A null context starts nothing and parks nothing.
            context ?: return
            context.startActivity(intent(context, FragmentHolderActivity::class.java, fragment.javaClass, fragment))
        }

        /**
         * The fragment answers with requireActivity().setResult(...) and finish().
         */
        @JvmStatic
        fun startFragmentForResult(activity: Activity, fragment: SupportFragment, requestCode: Int) {
            activity.startActivityForResult(
                intent(activity, FragmentHolderActivity::class.java, fragment.javaClass, fragment), requestCode
            )
        }
    }
}
