/*
 * Splits a string into keyword hits and the text between them, and adds a plain-function form for
 * Java callers.
 */
package com.sy277.v27

/**
 * 按关键字切分文本, 每段带是否命中关键字(忽略大小写).
 * 例: "王者荣耀".splitChild("荣耀") -> [("王者", false), ("荣耀", true)]
 */
fun String.splitChild(kw: String): List<Pair<String, Boolean>> {
    if (kw.isEmpty() || isEmpty()) return listOf(this to false)
    val list = ArrayList<Pair<String, Boolean>>()
    var start = 0
    // Example: "abcAB" with kw "ab" first yields (ab,true); searching from index 2 then finds "AB"
    // at 3, adding (c,false) and (AB,true); nothing follows, so no tail is added.
    while (start < length) {
        val i = indexOf(kw, start, ignoreCase = true)
        if (i < 0) break
        if (i > start) list.add(substring(start, i) to false)
        list.add(substring(i, i + kw.length) to true)
        start = i + kw.length
    }
    if (start < length) list.add(substring(start) to false)
    return list
}

/**
 * Both functions would compile to the same static splitChild(String, String), so the JVM name is
 * changed to avoid the clash.
 */
@JvmName("splitChildOf")
fun splitChild(text: String, kw: String): List<Pair<String, Boolean>> = text.splitChild(kw)
