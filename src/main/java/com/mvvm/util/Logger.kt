/*
 * Debug logging under one fixed tag; a null message logs as the text null.
 */
package com.mvvm.util

import android.util.Log

object Logger {
    private const val TAG = "Logger"

    @JvmStatic
    fun d(msg: String?) {
        Log.d(TAG, msg ?: "null")
    }
}
