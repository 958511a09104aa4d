/*
 * Formats epoch milliseconds with a new SimpleDateFormat on each call, using the default locale
 * and time zone.
 */
package com.sy277.app.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object BTUtils {
    /**
     * 时间戳(毫秒)按 pattern 格式化, e.g. "MMdd"
     */
    fun formatTimeStamp(time: Long, pattern: String): String {
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
    }
}
