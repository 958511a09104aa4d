/*
 * On each change notification, queries the download list for successful downloads and keeps only
 * those with the APK media type. For each one not yet flagged in MMKV, it opens the installer.
 */
package com.sy277.app.download

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.os.Handler
import com.sy277.app.BaseApp
import com.tencent.mmkv.MMKV

/**
 * Watches the system download list (content://downloads/my_downloads, registered by MainActivity
 * while it is shown). An APK that the system DownloadManager finished for this app is handed to
 * the installer once.
 */
class DownloadContentObserver(handler: Handler) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean) {
        val context: Context = BaseApp.instance()
        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager ?: return
        // The filter is by status only, so every earlier finished download is read again on each
        // change. The MMKV flag is what prevents repeats.
        val query = DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL)
        val kv = MMKV.defaultMMKV()
        try {
            dm.query(query)?.use { c ->
                val idCol = c.getColumnIndex(DownloadManager.COLUMN_ID)
                val typeCol = c.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE)
                while (c.moveToNext()) {
                    // If either column is absent, the whole pass ends, not just this row.
                    if (idCol < 0 || typeCol < 0) return
                    val id = c.getLong(idCol)
                    if (c.getString(typeCol) != "application/vnd.android.package-archive") continue
                    val key = "DL_INSTALLED_$id"
                    // Keyed by download id. Once the flag is set, that id is skipped in every
                    // later pass, including after a restart.
                    if (kv.decodeBool(key, false)) continue
                    kv.encode(key, true)
                    val uri = dm.getUriForDownloadedFile(id) ?: continue
                    // NEW_TASK is required when the starting context is not an Activity. The read
                    // grant lets the installer open the download's content uri.
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW)
                            .setDataAndType(uri, "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
