/*
 * A process-wide route stack. Its top entry names the current in-page screen, and an empty stack
 * means the host's own start page.
 */
package com.sy277.v31.route

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * 页内导航: 路由栈, 栈空时宿主显示首页.
 */
object AppNav {
    val stack: SnapshotStateList<String> = mutableStateListOf()

    fun to(route: String) {
        stack.add(route)
    }

    /** 返回上一页, 已在首页时返回 false */
    fun back(): Boolean {
        if (stack.isEmpty()) return false
        stack.removeAt(stack.lastIndex)
        return true
    }
}
