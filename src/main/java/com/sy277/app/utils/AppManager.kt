/*
 * Tracks live activities by adding each one when it is created and removing it when it is
 * destroyed, so AppExit can close them all. The other lifecycle callbacks do nothing.
 */
package com.sy277.app.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Process

/**
 * 应用中 Activity 的管理: BaseApp registers it for the activity lifecycle.
 */
class AppManager private constructor() : Application.ActivityLifecycleCallbacks {

    private val activities = mutableListOf<Activity>()

    /**
     * 退出应用: finishes every open activity, then ends the process.
     */
    fun AppExit() {
        // Iterates over a copy because finishing can lead to onActivityDestroyed removing entries
        // from the list.
        for (a in activities.toList()) {
            if (!a.isFinishing) a.finish()
        }
        // Cleared directly rather than waiting for the destroy callbacks, since the process is
        // killed next.
        activities.clear()
        Process.killProcess(Process.myPid())
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val instance = AppManager()

        @JvmStatic
        fun getInstance(): AppManager = instance
    }
}
