/*
 * Holds the main page's server calls. Most methods build a map through newMap, add their
 * parameters as strings, and pass it with the reply class and a callback to JPApiHelper.request on
 * viewModelScope. A few methods handle the reply here: they toast the result of a reward claim,
 * post share data on EventBus, or cache a switched account. showSwitchUserDialog asks the user
 * first and then runs the switch. The given runnable is called only after the fetched account has
 * been handed to loginAndCache.
 */
package com.sy277.app.core.vm.main

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import androidx.core.util.Consumer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.mvvm.base.DataEvent
import com.sy277.app.AppBuildConfig
import com.sy277.app.core.data.model.invite.InviteDataVo
import com.sy277.app.core.data.model.message.MessageListVo
import com.sy277.app.core.data.model.sdk.SdkAction
import com.sy277.app.core.data.model.user.NewUserCouponVo
import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.app.core.data.model.version.VersionVo
import com.sy277.app.core.inner.OnBaseCallback
import com.sy277.app.core.tool.ToastT
import com.sy277.app.model.UserInfoModel
import com.sy277.app1.model.main.OldUserBackVo
import com.sy277.app1.model.main.PopVo
import com.sy277.jp.api.JPApiHelper
import com.sy277.jp.api.JPResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 主页 ViewModel
 */
class MainViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each call gets a new map, so parameters added for one request never carry over to another.
     */
    private fun newMap(api: String): HashMap<String, String> = hashMapOf("api" to api)

    /** 版本检查: 服务端按 version_code 判断是否需要更新 */
    fun getAppVersion(cb: OnBaseCallback<VersionVo>?) {
        val map = newMap("app_version")
        map["version_code"] = AppBuildConfig.VERSION_CODE.toString()
        JPApiHelper.request(viewModelScope, map, VersionVo::class.java, cb)
    }

    /** 老用户回归信息 */
    fun getOldUserBackReward(cb: OnBaseCallback<OldUserBackVo>?) {
        JPApiHelper.request(viewModelScope, newMap("old_user_back"), OldUserBackVo::class.java, cb)
    }

    /** 领取老用户回归奖励 */
    fun getOldUserReward(activity: Activity, id: Int) {
        val map = newMap("old_user_reward")
        map["mt_record_id"] = id.toString()
        // JPResult::class.java is the raw class, so the callback is typed JPResult<*> and reads
        // only the state and msg.
        JPApiHelper.request(viewModelScope, map, JPResult::class.java, object : OnBaseCallback<JPResult<*>>() {
            override fun onSuccess(data: JPResult<*>) {
                // A reply that arrives after the activity has begun finishing shows no toast.
                if (activity.isFinishing) return
                if (data.isStateOK) {
                    // An OK reply without a msg falls back to 领取成功; a failed reply without a msg
                    // shows nothing, since ToastT skips null.
                    ToastT.success(data.msg ?: "领取成功")
                } else {
                    ToastT.error(data.msg)
                }
            }
        })
    }

    /** 新用户券包 */
    fun getNewUserCoupon(cb: OnBaseCallback<NewUserCouponVo>?) {
        JPApiHelper.request(viewModelScope, newMap("new_user_coupon"), NewUserCouponVo::class.java, cb)
    }

    /** 首页弹窗 */
    fun showDialog(cb: OnBaseCallback<PopVo>?) {
        JPApiHelper.request(viewModelScope, newMap("pop_list"), PopVo::class.java, cb)
    }

    /**
     * 邀请分享数据, 以 DataEvent(key, InviteDataVo) 发给 getStateEventKey() 为 key 的页面
     */
    fun getShareData(key: String?) {
        // Launched on Dispatchers.Main, so after the suspending post returns, the EventBus post
        // happens on the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            // When post returns null, an empty InviteDataVo is sent instead, so the page keyed by
            // key still receives an event.
            val vo = JPApiHelper.post<InviteDataVo>(newMap("invite_share_data"), InviteDataVo::class.java)
                ?: InviteDataVo()
            EventBus.getDefault().post(DataEvent(key, vo))
        }
    }

    /** 分享成功次数上报 */
    fun addInviteShare(count: Int) {
        val map = newMap("invite_share_add")
        map["count"] = count.toString()
        // No callback is passed; the count is reported and the reply is not used here.
        JPApiHelper.request(viewModelScope, map, JPResult::class.java, null)
    }

    /** 客服消息: message_id 大于 maxId 的 */
    fun getKefuMessageData(key: String?, maxId: Int, cb: OnBaseCallback<MessageListVo>?) {
        val map = newMap("message_list")
        // Example: maxId 120 is sent as max_id "120".
        map["max_id"] = maxId.toString()
        JPApiHelper.request(viewModelScope, map, MessageListVo::class.java, cb)
    }

    /**
     * 用 SDK 传来的 uid / token 登录, 成功后回调 cb
     */
    fun switchUser2(uid: Int, token: String?, username: String?, cb: Consumer<UserInfoVo.DataBean>?) {
        val map = newMap("user_info")
        map["uid"] = uid.toString()
        map["token"] = token ?: ""
        JPApiHelper.request(viewModelScope, map, UserInfoVo::class.java, object : OnBaseCallback<UserInfoVo>() {
            override fun onSuccess(data: UserInfoVo) {
                val user = data.data
                // A failed state or missing data toasts the server msg, or 切换账号失败 when there is
                // none, and cb is not called.
                if (!data.isStateOK || user == null) {
                    ToastT.error(data.msg ?: "切换账号失败")
                    return
                }
                // loginAndCache also takes a login reply, so one is built here from the SDK's uid,
                // username and token with state "ok". The fetched user info goes in as the second
                // reply.
                val loginVo = UserInfoVo()
                loginVo.state = "ok"
                loginVo.data = UserInfoVo.DataBean().also {
                    it.uid = uid
                    it.username = username
                    it.token = token
                }
                UserInfoModel.getInstance().loginAndCache(loginVo, data)
                // cb is called after loginAndCache returns and receives the fetched user data.
                cb?.accept(user)
            }
        })
    }

    /**
     * 游戏账号与当前账号不同时, 询问是否切换
     */
    fun showSwitchUserDialog(activity: Activity, sdkAction: SdkAction, runnable: Runnable?) {
        // No dialog is shown over an activity that is already finishing.
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle("切换账号")
            .setMessage("游戏中登录的账号为 ${sdkAction.username ?: ""}, 是否切换到该账号?")
            .setNegativeButton("取消", null)
            .setPositiveButton("切换") { _, _ ->
                switchUser2(sdkAction.uid, sdkAction.token, sdkAction.username) {
                    // The runnable runs only through switchUser2's success callback; cancelling
                    // the dialog or a failed switch skips it.
                    runnable?.run()
                }
            }
            .show()
    }
}
