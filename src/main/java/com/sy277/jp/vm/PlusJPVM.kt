/*
 * Holds the PLUS page state as Compose state objects and fills them from the server through
 * launch, newMap and JPApiHelper.apiCall. plusData maps one plus_info reply onto several fields.
 * The claim, reward and purchase calls toast the server message and, when state is ok, reload the
 * affected data so the screen recomposes with fresh values. plusRecord needs the live
 * JPPlusActivity from its companion to show its dialog. Failed or empty replies leave the existing
 * state untouched.
 */
package com.sy277.jp.vm

import android.app.AlertDialog
import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.sy277.app1.AppModel
import com.sy277.app1.core.view.dlg.PlusDialogHelper
import com.sy277.app1.model.plus.PlusDayBean
import com.sy277.jp.api.JPApiHelper
import com.sy277.jp.ext.toast
import com.sy277.jp.page.plus.JPPlusActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PlusJPVM : BaseJPVM() {
    val data: MutableState<PlusInfo?> = mutableStateOf(null)
    /** 今日福利是否已领取 */
    val isGetCoupon: MutableState<Boolean> = mutableStateOf(false)
    /** 会员日数据 */
    val pd: MutableState<PlusDayBean?> = mutableStateOf(null)
    /** 0: 非PLUS会员 */
    val vipLevel: MutableIntState = mutableIntStateOf(0)
    /** PLUS到期时间 */
    val et: MutableState<String> = mutableStateOf("")
    /** 省钱月卡到期时间 */
    val etVip: MutableState<String> = mutableStateOf("")
    /** 每日福利币倍数 */
    val multiplier: MutableFloatState = mutableFloatStateOf(1f)
    /**
     * Starts as true so the first-purchase text shows before plus_info arrives; afterwards it is
     * true only when never_plus is 1.
     */
    val neverPlus: MutableState<Boolean> = mutableStateOf(true)

    fun plusData() {
        launch({
            val map = newMap()
            map["api"] = "plus_info"
            // A failed call or missing data returns here, so no field is cleared on failure.
            val d = JPApiHelper.apiCall<PlusInfo>(map)?.data ?: return@launch
            data.value = d
            // Nullable server fields get defaults: level 0 means not PLUS, multiplier falls back
            // to 1, and missing or non-positive times become empty strings through timeStr.
            vipLevel.intValue = d.level ?: 0
            et.value = timeStr(d.expiry_time)
            etVip.value = timeStr(d.vip_expiry_time)
            multiplier.floatValue = d.multiplier ?: 1f
            // Integer flags count as true only when exactly 1; null, 0 or any other value reads as
            // false.
            neverPlus.value = d.never_plus == 1
            isGetCoupon.value = d.is_get_coupon == 1
        })
    }

    fun getPlusDay() {
        launch({
            val map = newMap()
            map["api"] = "plus_day"
            JPApiHelper.apiCall<PlusDayBean>(map)?.data?.let { pd.value = it }
        })
    }

    /** 领取每日福利, type 1: 福利币, 3: 满5减5券 */
    fun getCoupon(type: Int) {
        launch({
            val map = newMap()
            map["api"] = "plus_daily_claim"
            map["type"] = type.toString()
            val rr = JPApiHelper.apiCall<Any>(map)
            if (rr?.state == "ok") {
                // Set at once so the UI updates before plusData reloads; the reload then
                // overwrites it with the server's is_get_coupon.
                isGetCoupon.value = true
                (rr.msg ?: "领取成功").toast()
                plusData()
            } else {
                (rr?.msg ?: "领取失败").toast()
            }
        })
    }

    /** 领取会员日返利 */
    fun getPlusDayReward() {
        launch({
            val map = newMap()
            map["api"] = "plus_day_reward"
            val rr = JPApiHelper.apiCall<Any>(map)
            (rr?.msg ?: if (rr?.state == "ok") "领取成功" else "领取失败").toast()
            // Only the member-day data is reloaded after a reward; plusData is not.
            if (rr?.state == "ok") getPlusDay()
        })
    }

    /** 开通PLUS: 确认后下单, 支付结果以服务器为准 */
    fun buyPlus(context: Context, price: Int) {
        // The dialog is configured through these setters, so they must run before show; this
        // purchase uses type 1 and day 0.
        PlusDialogHelper.setType(1)
        PlusDialogHelper.setRmb(price)
        PlusDialogHelper.setDay(0)
        // The order is sent with the amount the dialog returns as its second callback argument,
        // not directly with price.
        PlusDialogHelper.show(context) { _, rmb, _ ->
            launch({
                val map = newMap()
                map["api"] = "plus_buy"
                map["amount"] = rmb.toString()
                val rr = JPApiHelper.apiCall<Any>(map)
                if (rr?.state == "ok") {
                    (rr.msg ?: "开通成功").toast()
                    // Incrementing AppModel.vipPayFresh lets other observers of that state react
                    // to the purchase; this page then reloads its own data.
                    AppModel.vipPayFresh.value += 1
                    plusData()
                } else {
                    (rr?.msg ?: "支付未完成").toast()
                }
            })
        }
    }

    /** 购买记录 */
    fun plusRecord() {
        launch({
            val map = newMap()
            map["api"] = "plus_buy_record"
            val list = JPApiHelper.apiCall<List<PlusRecord>>(map)?.data ?: emptyList()
            // Read only after the request finishes, since the page may have closed meanwhile; in
            // that case no dialog is shown.
            val a = JPPlusActivity.activity ?: return@launch
            if (a.isFinishing) return@launch
            // An empty or failed reply shows a single 暂无购买记录 line; otherwise each record becomes
            // "date  title  amount", and a missing time gives an empty date.
            val items = if (list.isEmpty()) arrayOf("暂无购买记录")
            else list.map { "${timeStr(it.time)}  ${it.title ?: ""}  ${it.amount ?: ""}" }.toTypedArray()
            AlertDialog.Builder(a)
                .setTitle("购买记录")
                .setItems(items, null)
                .setPositiveButton("确定", null)
                .show()
        })
    }
}

/**
 * Reply model for plus_info. Every field is nullable, so missing keys stay null and get their
 * defaults in plusData.
 */
class PlusInfo {
    var level: Int? = null
    var expiry_time: Long? = null
    var vip_expiry_time: Long? = null
    var multiplier: Float? = null
    var never_plus: Int? = null
    var is_get_coupon: Int? = null
    var records: List<PlusRecord>? = null
}

class PlusRecord {
    var title: String? = null
    var amount: String? = null
    var time: Long? = null
}

/** 秒级时间戳 -> yyyy-MM-dd, 无值为空串 */
internal fun timeStr(sec: Long?): String {
    // Null, zero and negative values all give an empty string, which the cards read as no date.
    if (sec == null || sec <= 0) return ""
    // Seconds are multiplied by 1000 because Date takes milliseconds; for example, 1,700,000,000
    // becomes 1,700,000,000,000 before formatting in the device time zone. A new formatter on each
    // call means no SimpleDateFormat instance is shared across threads.
    return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(sec * 1000))
}
