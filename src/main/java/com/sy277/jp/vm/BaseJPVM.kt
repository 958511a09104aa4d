/*
 * Base view model for the Compose screens. newMap starts a fresh request map that carries uid and
 * token when a user is logged in. launch runs a suspending block on the main thread inside
 * viewModelScope, so the work stops when the view model is cleared. Subclasses add the api key to
 * the map and call JPApiHelper inside launch.
 */
package com.sy277.jp.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sy277.app.model.UserInfoModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Compose 页面的 ViewModel 基类
 */
open class BaseJPVM : ViewModel() {

    /**
     * 请求参数, 登录后带 uid / token
     */
    fun newMap(): HashMap<String, String> {
        val map = HashMap<String, String>()
        UserInfoModel.getInstance().userInfo?.let {
            map["uid"] = it.uid.toString()
            map["token"] = it.token ?: ""
        }
        return map
    }

    /**
     * 在主线程协程中执行, 页面销毁时取消
     */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch(Dispatchers.Main, block = block)
    }
}
