/*
 * Downloads game APKs on a background pool into download/game_<id>.apk under filesDir and drives
 * each game's HolderDL on the main thread. listeners and tasks, keyed by gameid, are shared by the
 * UI calls and the worker. A task with status LOADING marks a running download, and the APK on
 * disk marks a finished one. clickDownload and startDownloadIfAbsent use these, along with the
 * installed package, to open, install or call start, and resumeState reports the same state on a
 * reused text view. After a download, the package name read from the APK is stored in preferences,
 * which is how checkInstalled later recognises the game.
 */
package com.sy277.v24

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.core.content.FileProvider
import cn.fast.dl.model.Progress
import com.sy277.app.AppBuildConfig
import com.sy277.app.BaseApp
import com.sy277.app.R
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app.core.tool.ToastT
import com.sy277.app.core.view.browser.BrowserActivity
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * One-tap game download: fetches the game's file from the server into the app's files dir,
 * reports progress to the game's HolderDL, then hands the APK to the installer.
 */
object OneKeyDownloadHelper {
    /**
     * One listener per game; a later addDl for the same game replaces the earlier one.
     */
    private val listeners = ConcurrentHashMap<Int, HolderDL>()
    /**
     * Progress of downloads started in this process. An entry with status LOADING blocks a second
     * start, and failed entries are removed.
     */
    private val tasks = ConcurrentHashMap<Int, Progress>()
    private val executor = Executors.newCachedThreadPool()
    private val main = Handler(Looper.getMainLooper())
    private val client by lazy { OkHttpClient() }

    fun addDl(gameid: Int, dl: HolderDL) {
        listeners[gameid] = dl
    }

    fun getDL(gameid: Int): HolderDL? = listeners[gameid]

    /** Download button: open when installed, install when downloaded, else start downloading. */
    fun clickDownload(context: Context, vo: GameInfoVo, dl: HolderDL) {
        addDl(vo.gameid, dl)
        // game_type 3 is opened in the browser from game_download_url and never downloaded.
        if (vo.game_type == 3) {
            //H5游戏直接打开
            BrowserActivity.newInstance(context, vo.game_download_url)
            return
        }
        val gid = vo.gameid
        if (checkInstalled(gid, null)) {
            val pkg = packageOf(gid) ?: return
            context.packageManager.getLaunchIntentForPackage(pkg)?.let {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(it)
            }
            return
        }
        if (tasks[gid]?.status == Progress.LOADING) return
        val file = apkFile(gid)
        if (file.exists()) {
            // A file left from an earlier run has no task, so a finished Progress is built from
            // the file size for install.
            install(file, tasks[gid] ?: Progress(vo.game_download_url ?: "", file.path).apply {
                totalSize = file.length()
                currentSize = file.length()
                status = Progress.FINISH
            })
            return
        }
        start(vo)
    }

    /** Coupon claim: starts the download only when there is nothing downloaded or running yet. */
    fun startDownloadIfAbsent(context: Context, vo: GameInfoVo, dl: HolderDL) {
        addDl(vo.gameid, dl)
        val gid = vo.gameid
        if (vo.game_type == 3 || checkInstalled(gid, null)) return
        if (tasks[gid]?.status == Progress.LOADING || apkFile(gid).exists()) return
        start(vo)
    }

    /** Shows this game's download state on the (possibly recycled) text view. */
    fun resumeState(tv: TextView, vo: GameInfoVo, dl: HolderDL) {
        addDl(vo.gameid, dl)
        dl.bindText(tv)
        val gid = vo.gameid
        val task = tasks[gid]
        when {
            // Checked in this order, so an installed game shows 打开 even while its APK is still on
            // disk.
            vo.game_type == 3 -> tv.setText(R.string.kaishi)
            checkInstalled(gid, null) -> tv.text = "打开"
            task?.status == Progress.LOADING -> dl.onProgress(task)
            apkFile(gid).exists() -> tv.text = "安装"
            else -> tv.setText(R.string.xiazai)
        }
    }

    /** Whether the game's app is on the device (the package named, else the one its APK holds). */
    fun checkInstalled(gameid: Int, packageName: String?): Boolean {
        // With no name given and none stored, as for a game never downloaded here, the answer is
        // false.
        val pkg = packageName ?: packageOf(gameid) ?: return false
        return try {
            BaseApp.instance().packageManager.getPackageInfo(pkg, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    /** Hands the downloaded APK to the system installer. */
    fun install(file: File, progress: Progress) {
        if (!file.exists()) return
        val context: Context = BaseApp.instance()
        // The authority is the app's package name plus .dlprovider and must match a FileProvider
        // declared with that authority.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".dlprovider", file)
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }

    private fun apkFile(gameid: Int): File =
        File(File(BaseApp.instance().filesDir, "download"), "game_$gameid.apk")

    private fun packageOf(gameid: Int): String? =
        BaseApp.instance().getSharedPreferences("one_key_dl", Context.MODE_PRIVATE)
            .getString("pkg_$gameid", null)

    /** Relative file urls are paths on the server. */
    fun fileUrl(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        if (url.startsWith("http://") || url.startsWith("https://")) return url
        // Resolves the relative path against BASE_URL as a link would be resolved, and returns
        // null when BASE_URL does not parse.
        return AppBuildConfig.BASE_URL.toHttpUrlOrNull()?.resolve(url)?.toString()
    }

    /**
     * Downloads url into file (through file.tmp, so a broken download leaves no file), calling
     * onBytes(done, total) after each chunk on the calling thread; throws on failure.
     */
    fun fetch(url: String, file: File, onBytes: (Long, Long) -> Unit) {
        val tmp = File(file.path + ".tmp")
        try {
            file.parentFile?.mkdirs()
            client.newCall(Request.Builder().url(url).build()).execute().use { resp ->
                val body = resp.body
                // A non-2xx reply fails with its status code, for example "HTTP 404", and leaves
                // no file.
                if (!resp.isSuccessful || body == null) throw IOException("HTTP " + resp.code)
                // contentLength is -1 when the server sends no length; start fills in totalSize
                // afterwards.
                val total = body.contentLength()
                var done = 0L
                body.byteStream().use { input ->
                    tmp.outputStream().use { out ->
                        val buf = ByteArray(8192)
                        while (true) {
                            val n = input.read(buf)
                            if (n < 0) break
                            out.write(buf, 0, n)
                            done += n
                            onBytes(done, total)
                        }
                    }
                }
            }
            if (!tmp.renameTo(file)) throw IOException("rename failed")
        } catch (e: Exception) {
            // Any failure, including a failed rename, deletes the partial temp file before
            // rethrowing.
            tmp.delete()
            throw e
        }
    }

    private fun start(vo: GameInfoVo) {
        val gid = vo.gameid
        val url = fileUrl(vo.game_download_url)
        if (url == null) {
            ToastT.error("暂无下载地址")
            return
        }
        val file = apkFile(gid)
        val p = Progress(url, file.path)
        // Registered as LOADING before the worker starts, so taps in between do not start a second
        // download.
        p.status = Progress.LOADING
        tasks[gid] = p
        listeners[gid]?.onStart(p)
        executor.execute {
            try {
                var lastPost = 0L
                fetch(url, file) { done, total ->
                    p.totalSize = total
                    p.currentSize = done
                    val now = System.currentTimeMillis()
                    // Progress is posted to the main thread at most once per 200 ms, five times a
                    // second at most, so fast downloads do not flood it.
                    if (now - lastPost >= 200) {
                        lastPost = now
                        main.post { listeners[gid]?.onProgress(p) }
                    }
                }
                // Without a known length, the final size is taken as the bytes read, so the
                // closing onProgress shows 100.0%.
                if (p.totalSize <= 0) p.totalSize = p.currentSize
                // Reading the package name from the archive is what lets checkInstalled find the
                // game later. An unreadable APK stores nothing.
                BaseApp.instance().packageManager.getPackageArchiveInfo(file.path, 0)?.packageName?.let {
                    BaseApp.instance().getSharedPreferences("one_key_dl", Context.MODE_PRIVATE)
                        .edit().putString("pkg_$gid", it).apply()
                }
                p.status = Progress.FINISH
                main.post {
                    listeners[gid]?.onProgress(p)
                    listeners[gid]?.onFinish(file, p)
                }
            } catch (e: Exception) {
                p.status = Progress.ERROR
                main.post {
                    // The task is dropped on the main thread, so the next click can start over.
                    tasks.remove(gid)
                    listeners[gid]?.onError(p)
                }
            }
        }
    }
}
