/*
 * Any string that is not a whole number, including an empty one, comes back unchanged.
 */
package com.sy277.app1

import com.blankj.utilcode.util.TimeUtils

/**
 * 开服时间(秒级时间戳) -> "MM-dd HH:mm"; 不是时间戳时原样返回
 */
fun String.parseServerTime(): String {
    val sec = toLongOrNull() ?: return this
    return TimeUtils.millis2String(sec * 1000, "MM-dd HH:mm")
}
