package com.sy277.app.core.dialog

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.content.FileProvider
import com.sy277.app.core.data.model.version.VersionVo
import com.sy277.app.core.tool.ToastT
import com.sy277.app.core.ui.dialog.CustomDialog
import com.sy277.app.databinding.DlgVersionBinding
import com.sy277.v24.OneKeyDownloadHelper
import java.io.File
import java.util.concurrent.Executors

/**
 * 版本更新弹窗. The new APK is fetched from the version's url (a relative url is a path on the
 * server) into files/download and handed to the installer. onClose runs when the dialog's close
 * button is tapped (MainActivity exits the app there for a forced update).
 */
class VersionDialogHelper @JvmOverloads constructor(
    private val activity: Activity,
    private val onClose: Runnable? = null
) {
    companion object {
        private val executor = Executors.newSingleThreadExecutor()
    }

    private val main = Handler(Looper.getMainLooper())

    /**
     * isDownloaded: the APK is already on the device, so the button installs it right away.
     * A forced update (isforce 1) can only be left through its close button.
     */
    fun showVersion(vo: VersionVo.DataBean, isDownloaded: Boolean) {
        val vb = DlgVersionBinding.inflate(activity.layoutInflater)
        val width = (activity.resources.displayMetrics.widthPixels * 0.8f).toInt()
        val dialog = CustomDialog(activity, vb.root, width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        val forced = vo.isforce == 1
        dialog.setCancelable(!forced)
        dialog.setCanceledOnTouchOutside(!forced)

        vb.tvVersionTitle.text = "发现新版本 " + (vo.version_name ?: "")
        vb.tvVersionContent.text = vo.content ?: ""
        val btn = vb.tvVersionUpdate
        btn.text = if (isDownloaded) "立即安装" else "立即更新"
        btn.setOnClickListener {
            val file = apkFile(vo)
            if (file.exists()) {
                install(file)
                return@setOnClickListener
            }
            btn.isEnabled = false
            download(vo, { percent -> btn.text = "下载中 $percent%" }) { ok ->
                btn.isEnabled = true
                if (ok) {
                    btn.text = "立即安装"
                    install(apkFile(vo))
                } else {
                    btn.text = "立即更新"
                    ToastT.error("下载失败")
                }
            }
        }
        vb.ivVersionClose.setOnClickListener {
            dialog.dismiss()
            onClose?.run()
        }
        if (!activity.isFinishing) {
            dialog.show()
        }
    }

    /**
     * 可选更新: downloads the APK first (unless it is already there), then shows the dialog; when
     * the download fails the dialog still shows, its button retrying the download.
     */
    fun downloadAndShowDialog(vo: VersionVo.DataBean) {
        if (apkFile(vo).exists()) {
            showVersion(vo, true)
            return
        }
        download(vo, null) { ok ->
            if (!activity.isFinishing) {
                showVersion(vo, ok)
            }
        }
    }

    private fun apkFile(vo: VersionVo.DataBean): File =
        File(File(activity.filesDir, "download"), "app_update_${vo.version_code}.apk")

    /** onProgress and onDone run on the main thread */
    private fun download(vo: VersionVo.DataBean, onProgress: ((Int) -> Unit)?, onDone: (Boolean) -> Unit) {
        val url = OneKeyDownloadHelper.fileUrl(vo.url)
        if (url == null) {
            onDone(false)
            return
        }
        executor.execute {
            var lastPercent = -1
            val ok = try {
                OneKeyDownloadHelper.fetch(url, apkFile(vo)) { done, total ->
                    if (total > 0 && onProgress != null) {
                        val percent = (done * 100 / total).toInt()
                        if (percent != lastPercent) {
                            lastPercent = percent
                            main.post { onProgress(percent) }
                        }
                    }
                }
                true
            } catch (e: Exception) {
                false
            }
            main.post { onDone(ok) }
        }
    }

    private fun install(file: File) {
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".dlprovider", file)
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(intent)
    }
}
