package com.sy277.app.network.utils

import android.content.Context
import com.sy277.apk.ApkConfigParser
import java.io.File
import java.io.RandomAccessFile

/**
 * 渠道号(tgid): read from the channel pair of the APK Signing Block of the installed APK.
 */
object ChannelUtils {
    //无渠道信息时的默认渠道
    const val DEFAULT_TGID = "dd0000"

    var tgid: String = DEFAULT_TGID

    fun initTgid(context: Context) {
        tgid = readTgid(File(context.applicationInfo.sourceDir ?: "")) ?: DEFAULT_TGID
    }

    fun initTouTiaoTgid(tgid: String) {
        this.tgid = tgid
    }

    private fun readTgid(apk: File): String? {
        val config = ApkConfigParser(apk).parse() ?: return null
        val custom = config.custom
        // The value follows the pair's 8-byte length and 4-byte id.
        if (config.type != 2 || custom.id == 0 || custom.size <= 4) return null
        return try {
            RandomAccessFile(apk, "r").use { raf ->
                val value = ByteArray((custom.size - 4).toInt())
                raf.seek(custom.offset + 12)
                raf.readFully(value)
                String(value, Charsets.UTF_8).trim().ifEmpty { null }
            }
        } catch (e: Exception) {
            null
        }
    }
}
