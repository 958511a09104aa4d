/*
 * Sends requests as form POSTs to AppBuildConfig.BASE_URL and parses the JSON replies with Gson.
 * apiCall captures the reified JPResult<T> type and hands it to post. post merges in uid and token
 * through params, runs the call on Dispatchers.IO, and turns any HTTP error, empty body or
 * exception into null. request wraps post for callback-based callers and delivers the outcome on
 * the main thread. The OkHttp client is built on first use and then shared by all calls.
 */
package com.sy277.jp.api

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sy277.app.AppBuildConfig
import com.sy277.app.core.data.model.BaseVo
import com.sy277.app.core.inner.OnBaseCallback
import com.sy277.app.model.UserInfoModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * 接口返回: state / msg / data
 */
class JPResult<T> : BaseVo() {
    var data: T? = null
}

/**
 * 唯一的网络入口: 表单 POST 到 AppBuildConfig.BASE_URL, 参数 api 为接口名, 登录后带 uid/token
 */
object JPApiHelper {

    private const val TAG = "JPApiHelper"

    val gson: Gson = Gson()

    /**
     * Lazy, so the client with a 10 s connect timeout and a 20 s read timeout is created on the
     * first request and reused afterwards.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
    }

    /**
     * 请求并解析为 JPResult<T>; 网络或解析失败时为 null
     */
    suspend inline fun <reified T> apiCall(map: Map<String, String>): JPResult<T>? {
        // The anonymous TypeToken subclass keeps the full generic type, for example
        // JPResult<List<PlusRecord>>, which erasure would otherwise lose; that is why the function
        // is inline with a reified T.
        return post(map, object : TypeToken<JPResult<T>>() {}.type)
    }

    /**
     * 请求并解析为 type, 在 IO 线程执行; 失败时为 null
     */
    suspend fun <R> post(map: Map<String, String>, type: Type): R? = withContext(Dispatchers.IO) {
        try {
            val body = FormBody.Builder().apply {
                // params adds uid and token to a copy, so the caller's map stays unchanged.
                params(map).forEach { (k, v) -> add(k, v) }
            }.build()
            val request = Request.Builder().url(AppBuildConfig.BASE_URL).post(body).build()
            // use closes the response even when reading or parsing throws.
            client.newCall(request).execute().use { resp ->
                val s = resp.body?.string()
                // A non-2xx code or an empty body yields null without parsing, so callers see the
                // same result as for a network failure.
                if (!resp.isSuccessful || s.isNullOrEmpty()) {
                    Log.w(TAG, "api ${map["api"]}: http ${resp.code}")
                    null
                } else {
                    gson.fromJson<R>(s, type)
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine ends as cancelled instead of being logged
            // and reported as a failed request.
            throw e
        } catch (e: Exception) {
            // Any other exception, Gson parse errors included, is logged with the api name and
            // turned into null.
            Log.w(TAG, "api ${map["api"]}: $e")
            null
        }
    }

    /**
     * Java 的 ViewModel 用: 在 scope 中请求, 主线程回调 cb
     */
    fun <T : BaseVo> request(
        scope: CoroutineScope,
        map: Map<String, String>,
        clazz: Class<T>,
        cb: OnBaseCallback<T>?
    ): Job = scope.launch(Dispatchers.Main) {
        // post switches to IO and resumes here on Main, so cb always runs on the main thread.
        val r: T? = post(map, clazz)
        if (r != null) {
            cb?.onSuccess(r)
        } else {
            cb?.onFailure("网络异常, 请稍后重试")
        }
        // onAfter runs after either branch, for example to end a loading state; if the scope is
        // cancelled first, no callback runs at all.
        cb?.onAfter()
    }

    /**
     * 登录后补上 uid / token (调用方已给出的不覆盖)
     */
    private fun params(map: Map<String, String>): Map<String, String> {
        // LinkedHashMap keeps the caller's parameter order in the form body.
        val m = LinkedHashMap(map)
        UserInfoModel.getInstance().userInfo?.let {
            // Only missing keys are filled, so a uid or token the caller passed wins; when logged
            // out, neither key is added.
            if (!m.containsKey("uid")) m["uid"] = it.uid.toString()
            if (!m.containsKey("token")) m["token"] = it.token ?: ""
        }
        return m
    }
}
