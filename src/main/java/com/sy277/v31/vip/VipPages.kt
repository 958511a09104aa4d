/*
 * Three sub-pages of the VIP screen. Each is an object whose route string VipActivity matches
 * against AppNav's top entry. The rule page renders a fixed list of paragraphs. The two record
 * pages share RecordPage and differ only in title and api name, and viewModel(key = route) gives
 * each one its own VipRecordVM, so their lists stay apart. Each title bar's back action pops
 * AppNav.
 */
package com.sy277.v31.vip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sy277.jp.api.JPApiHelper
import com.sy277.jp.c2
import com.sy277.jp.c3
import com.sy277.jp.c9
import com.sy277.jp.component.DarkTitleBar
import com.sy277.jp.ea5d49
import com.sy277.jp.f5
import com.sy277.jp.vm.BaseJPVM
import com.sy277.jp.white
import com.sy277.v31.T
import com.sy277.v31.route.AppNav
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** 省钱月卡使用规则 */
object PageVipRule {
    const val route = "vip_rule"

    private val rules = listOf(
        "1、省钱月卡开通后立即生效, 有效期内每日可在月卡页领取一次福利, 当日未领取视为放弃, 过期无法补领。",
        "2、重复购买月卡, 有效期顺延叠加。",
        "3、月卡特权游戏以特权说明中的游戏列表为准。",
        "4、月卡属虚拟产品, 售出不予退换, 最终解释权归平台所有。",
    )

    @Composable
    fun Content() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(white)
        ) {
            DarkTitleBar("省钱月卡使用规则", { AppNav.back() })
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(15.dp)
            ) {
                // Each rule is its own paragraph with a 10dp gap below.
                rules.forEach {
                    T(text = it, modifier = Modifier.padding(bottom = 10.dp), color = c3, fontSize = 14)
                }
            }
        }
    }
}

/** 开通记录 */
object PageVipRecord {
    const val route = "vip_record"

    @Composable
    fun Content() {
        // The key keeps this VipRecordVM separate from the coupon page's one in the same owner.
        RecordPage("开通记录", "vip_buy_record", viewModel(key = route))
    }
}

/** 月卡福利领取记录 */
object PageVipCoupon {
    const val route = "vip_coupon"

    @Composable
    fun Content() {
        RecordPage("领取记录", "vip_coupon_record", viewModel(key = route))
    }
}

class VipRecordVM : BaseJPVM() {
    val records: SnapshotStateList<VipRecord> = mutableStateListOf()
    val loaded: MutableState<Boolean> = mutableStateOf(false)

    fun load(api: String) {
        launch({
            // Cleared first, so the empty-list text stays hidden while a reload is running.
            loaded.value = false
            val map = newMap()
            map["api"] = api
            // A failed call becomes an empty list, so the page then shows the no-records text.
            val list = JPApiHelper.apiCall<List<VipRecord>>(map)?.data ?: emptyList()
            // Clearing before adding replaces earlier records instead of appending to them.
            records.clear()
            records.addAll(list)
            loaded.value = true
        })
    }
}

@Composable
private fun RecordPage(title: String, api: String, vm: VipRecordVM) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(f5)
    ) {
        DarkTitleBar(title, { AppNav.back() })
        // The text appears only after a load has finished with no items; before the first load
        // nothing is shown.
        if (vm.loaded.value && vm.records.isEmpty()) {
            T(
                text = "暂无记录",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(30.dp)
                    .align(Alignment.CenterHorizontally),
                color = c9
            )
        }
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            items(vm.records.size) { i ->
                val r = vm.records[i]
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(white)
                        .padding(horizontal = 15.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        T(text = r.title ?: "", color = c2, fontSize = 14)
                        // time is in seconds and is multiplied by 1000 for Date, e.g. 60 becomes
                        // 60000 ms; null or 0 hides the line.
                        val t = r.time ?: 0L
                        if (t > 0) T(
                            text = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(t * 1000)),
                            color = c9,
                            fontSize = 12
                        )
                    }
                    // amount is shown exactly as the server string, with no formatting.
                    T(text = r.amount ?: "", color = ea5d49, fontSize = 14, isBold = true)
                }
            }
        }
    }
    // LaunchedEffect runs load on first composition and again only if api changes, not on every
    // recomposition.
    LaunchedEffect(api) { vm.load(api) }
}
