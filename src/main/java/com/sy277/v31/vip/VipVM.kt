/*
 * Loads VIP plan types and the user's membership state, and sends the purchase and daily-reward
 * requests. initData requests "vip_types" for everyone and "vip_info" only when logged in; a
 * logged-out user is reset to not being a member. Up to three plans are kept, and the selected
 * plan's level, price and days are copied into PlusDialogHelper. The show callback of
 * PlusDialogHelper then passes type, rmb and day to "vip_buy". A successful purchase increments
 * AppModel.vipPayFresh.
 */
package com.sy277.v31.vip

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.login.LoginFragment
import com.sy277.app.model.UserInfoModel
import com.sy277.app1.AppModel
import com.sy277.app1.core.view.dlg.PlusDialogHelper
import com.sy277.jp.api.JPApiHelper
import com.sy277.jp.ext.toast
import com.sy277.jp.vm.BaseJPVM
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class VipVM : BaseJPVM() {
    /**
     * Index into types of the selected plan.
     */
    val vipIndex: MutableState<Int> = mutableStateOf(0)
    val couponDialog: MutableState<Boolean> = mutableStateOf(false)
    val types: SnapshotStateList<VipType> = mutableStateListOf()
    val isVip: MutableState<Boolean> = mutableStateOf(false)
    val isGetReward: MutableState<Boolean> = mutableStateOf(false)
    val mVipInfo: MutableState<VipInfo?> = mutableStateOf(null)

    fun initData() {
        launch({
            val map = newMap()
            map["api"] = "vip_types"
            val list = JPApiHelper.apiCall<List<VipType>>(map)?.data ?: return@launch
            types.clear()
            types.addAll(list.take(3))
            // 默认选中的套餐同步给购买弹窗
            if (vipIndex.value !in types.indices) vipIndex.value = 0
            types.getOrNull(vipIndex.value)?.let {
                // A missing level falls back to index + 2, e.g. index 0 gives 2.
                PlusDialogHelper.setType(it.vip_level ?: (vipIndex.value + 2))
                PlusDialogHelper.setRmb(it.total ?: 0)
                PlusDialogHelper.setDay(it.expiry_time ?: 0)
            }
        })
        // This check runs right after the types request is launched, without waiting for it.
        if (!UserInfoModel.getInstance().isLogined) {
            isVip.value = false
            isGetReward.value = false
            mVipInfo.value = null
            return
        }
        launch({
            val map = newMap()
            map["api"] = "vip_info"
            val info = JPApiHelper.apiCall<VipInfo>(map)?.data ?: return@launch
            mVipInfo.value = info
            isVip.value = info.is_vip == 1
            isGetReward.value = info.is_get_reward == 1
        })
    }

    fun buyVip(context: Context) {
        if (!UserInfoModel.getInstance().isLogined) {
            // A logged-out user is sent to login and no dialog opens.
            FragmentHolderActivity.startFragmentInActivity(context, LoginFragment.newObj())
            return
        }
        if (types.isEmpty()) {
            "暂无可购买的套餐".toast()
            return
        }
        PlusDialogHelper.show(context) { type, rmb, day ->
            launch({
                val map = newMap()
                map["api"] = "vip_buy"
                map["vip_level"] = type.toString()
                map["amount"] = rmb.toString()
                map["day"] = day.toString()
                val rr = JPApiHelper.apiCall<Any>(map)
                // Only state "ok" counts as success; a null response shows the fallback message.
                if (rr?.state == "ok") {
                    (rr.msg ?: "开通成功").toast()
                    AppModel.vipPayFresh.value += 1
                } else {
                    (rr?.msg ?: "支付未完成").toast()
                }
            })
        }
    }

    /** 月卡每日福利 */
    fun getCoupon() {
        launch({
            val map = newMap()
            map["api"] = "vip_daily_coupon"
            val rr = JPApiHelper.apiCall<Any>(map)
            if (rr?.state == "ok") {
                // The reward flag is set only on success, so a failed claim can be tried again.
                isGetReward.value = true
                (rr.msg ?: "领取成功").toast()
            } else {
                (rr?.msg ?: "领取失败").toast()
            }
        })
    }
}

/** 月卡套餐 */
class VipType {
    var vip_level: Int? = null
    /** 天数 */
    var expiry_time: Int? = null
    var total: Int? = null
    var preferential_amount: Int? = null
}

class VipInfo {
    var is_vip: Int? = null
    /** 到期时间, 秒 */
    var expiry_time: Long? = null
    var is_get_reward: Int? = null

    fun toTimeStr(): String {
        val t = expiry_time ?: 0L
        // Null or non-positive reads as not opened; otherwise seconds are multiplied by 1000 and
        // formatted in the device's default time zone.
        if (t <= 0) return "未开通"
        return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(t * 1000))
    }
}

/** 开通记录 / 领取记录 */
class VipRecord {
    var title: String? = null
    var amount: String? = null
    var time: Long? = null
}
