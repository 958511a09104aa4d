/*
 * Holds the signed-in user in memory in a single eager instance and remembers the last account
 * name in MMKV. loginAndCache also stores both server responses as JSON.
 */
package com.sy277.app.model

import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.jp.api.JPApiHelper
import com.tencent.mmkv.MMKV

/**
 * 当前登录用户
 */
class UserInfoModel private constructor() {

    companion object {
        private const val KEY_LAST_ACCOUNT = "LAST_LOGGED_ACCOUNT"
        private val instance = UserInfoModel()

        fun getInstance(): UserInfoModel = instance
    }

    /** 登录用户 (含 token), 未登录为 null */
    @Volatile
    var userInfo: UserInfoVo.DataBean? = null
        /**
         * Only login assigns this within the class; isLogined just tests it for null.
         */
        private set

    val isLogined: Boolean
        get() = userInfo != null

    /** 上次登录过的账号, 从未登录为 null */
    val lastLoggedAccount: String?
        get() = MMKV.defaultMMKV().decodeString(KEY_LAST_ACCOUNT, null)

    fun login(user: UserInfoVo.DataBean) {
        userInfo = user
        val name = user.username
        // A null or empty username leaves the previously remembered account in place.
        if (!name.isNullOrEmpty()) {
            MMKV.defaultMMKV().encode(KEY_LAST_ACCOUNT, name)
        }
    }

    /**
     * 登录并缓存 (MainActivity.resumeData 读回): loginVo 带 token, infoVo 为用户信息
     */
    fun loginAndCache(loginVo: UserInfoVo, infoVo: UserInfoVo) {
        // If infoVo has no data, nothing changes. Otherwise the token is copied onto infoVo's own
        // user object, which then becomes the current user.
        val user = infoVo.data ?: return
        user.token = loginVo.data?.token
        login(user)
        MMKV.defaultMMKV().encode("CACHE_USER", JPApiHelper.gson.toJson(loginVo))
        MMKV.defaultMMKV().encode("CACHE_USER_INFO", JPApiHelper.gson.toJson(infoVo))
    }
}
