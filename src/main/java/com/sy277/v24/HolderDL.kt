package com.sy277.v24

import android.widget.TextView
import cn.fast.dl.model.Progress
import com.sy277.app.R
import java.io.File

/**
 * Download listener of one game, shown on whichever text view is bound to it now (rows are
 * recycled). OneKeyDownloadHelper calls it on the main thread.
 */
open class HolderDL(val gameid: Int, tv: TextView?) {
    private var tv: TextView? = tv

    fun bindText(tv: TextView?) {
        this.tv = tv
    }

    fun freshText(text: String) {
        tv?.text = text
    }

    open fun onStart(progress: Progress) {
        freshText("0.0%")
    }

    open fun onProgress(progress: Progress) {
        val length = if (progress.totalSize <= 0) 1 else progress.totalSize
        var percent = progress.currentSize * 100.0 / length
        if (percent > 100) percent = 0.0
        freshText(String.format("%.1f", percent) + "%")
    }

    open fun onFinish(file: File, progress: Progress) {
        freshText(if (OneKeyDownloadHelper.checkInstalled(gameid, null)) "打开" else "安装")
        OneKeyDownloadHelper.install(file, progress)
    }

    open fun onError(progress: Progress) {
        freshText(tv?.context?.getString(R.string.xiazai) ?: "下载")
    }

    open fun onRemove(progress: Progress) {
        freshText(tv?.context?.getString(R.string.xiazai) ?: "下载")
    }
}
