/*
 * Application base that initialises MMKV in every process. The other setup (the utility library
 * and AppManager's activity lifecycle callbacks) runs in every process when isNeedMultiProcess is
 * false, and only in the process named after the package when it is true. The class also keeps a
 * static reference to itself for instance() and a slot for the main activity.
 */
package com.sy277.app

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import com.blankj.utilcode.util.Utils
import com.sy277.app.core.view.main.MainActivity
import com.sy277.app.utils.AppManager
import com.tencent.mmkv.MMKV
import java.io.File

open class BaseApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Assigned first so instance() works for the rest of onCreate; calling instance() before
        // this throws, because app is lateinit.
        app = this
        MMKV.initialize(this)
        // With several processes, only the main one (named after the package) sets up the rest.
        if (!isNeedMultiProcess() || packageName == getProcessName(this, Process.myPid())) {
            Utils.init(this)
            registerActivityLifecycleCallbacks(AppManager.getInstance())
        }
    }

    /**
     * 是否多进程
     */
    open fun isNeedMultiProcess(): Boolean = false

    /**
     * 进程名, null when pid is unknown
     */
    fun getProcessName(context: Context, pid: Int): String? {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // The first running process whose pid matches gives the name directly.
        am?.runningAppProcesses?.forEach {
            if (it.pid == pid) return it.processName
        }
        return try {
            // Fallback when ActivityManager has no match: cmdline ends in NUL padding, which the
            // trim removes because NUL sorts below space. An empty or unreadable file gives null.
            File("/proc/$pid/cmdline").readText().trim { it <= ' ' }.ifEmpty { null }
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private lateinit var app: BaseApp

        @JvmField
        var mainActivity: MainActivity? = null

        @JvmStatic
        fun instance(): BaseApp = app
    }
}
