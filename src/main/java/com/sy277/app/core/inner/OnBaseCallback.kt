package com.sy277.app.core.inner

/**
 * 接口回调 (主线程): onSuccess 或 onFailure, 之后总是 onAfter
 */
abstract class OnBaseCallback<T> {

    abstract fun onSuccess(data: T)

    /** 网络或解析失败 */
    open fun onFailure(message: String?) {
    }

    open fun onAfter() {
    }
}
