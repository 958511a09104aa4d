/*
 * Provides the Compose cards of the PLUS page. Each card reads state objects owned by its caller
 * and recomposes whenever they change. The cards write back only through the shared tab flag or
 * through PlusJPVM, whose buyPlus starts a purchase. Dates come from timeStr, which turns absent
 * or non-positive timestamps into an empty string that the cards treat as no date.
 */
package com.sy277.jp.page.plus

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.jp.RCS
import com.sy277.jp.RCS10
import com.sy277.jp.ab7223
import com.sy277.jp.c2
import com.sy277.jp.c6
import com.sy277.jp.c9
import com.sy277.jp.ea5d49
import com.sy277.jp.vipColorList
import com.sy277.jp.vipColorList2
import com.sy277.jp.vm.PlusInfo
import com.sy277.jp.vm.PlusJPVM
import com.sy277.jp.vm.timeStr
import com.sy277.jp.white
import com.sy277.v31.NetUserIcon
import com.sy277.v31.T
import com.sy277.v31.click

/** 用户信息: 头像, 昵称, PLUS / 月卡有效期 */
@Composable
fun PlusUserInfoCard(
    userInfo: UserInfoVo.DataBean,
    plusLevel: MutableIntState,
    et: MutableState<String>,
    etVip: MutableState<String>
) {
    // Padding, then background, then padding gives a 12 dp margin around the gradient card and 15
    // dp of space inside it.
    Row(
        modifier = Modifier
            .padding(12.dp)
            .fillMaxWidth()
            .background(Brush.linearGradient(vipColorList), RCS10)
            .padding(15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null icon URL is passed on as an empty string.
        NetUserIcon(url = userInfo.user_icon ?: "", size = 50)
        Column(modifier = Modifier.padding(start = 12.dp)) {
            // A null nickname falls back to the user name, then to empty text; unlike MeFragment,
            // an empty but non-null nickname is shown as it is.
            T(
                text = userInfo.user_nickname ?: (userInfo.username ?: ""),
                color = white,
                fontSize = 17,
                isBold = true
            )
            // Three cases: a level above 0 with a date shows the date, a level above 0 with an
            // empty date shows just PLUS会员, and a level of 0 or below shows the not-opened text
            // whatever et holds.
            T(
                text = if (plusLevel.intValue > 0 && et.value.isNotEmpty()) "PLUS会员 有效期至: ${et.value}"
                else if (plusLevel.intValue > 0) "PLUS会员" else "您还未开通PLUS会员",
                modifier = Modifier.padding(top = 4.dp),
                color = white,
                fontSize = 13
            )
            // The month-card line appears only when etVip is non-empty, that is, when
            // vip_expiry_time was a positive timestamp.
            if (etVip.value.isNotEmpty()) {
                T(
                    text = "省钱月卡 有效期至: ${etVip.value}",
                    modifier = Modifier.padding(top = 2.dp),
                    color = white,
                    fontSize = 12
                )
            }
        }
    }
}

/** 每日福利 / 会员日福利 切换, checkState 为 true 时显示每日福利 */
@Composable
fun PlusNoticeCard(checkState: MutableState<Boolean>) {
    Row(
        modifier = Modifier
            .padding(top = 10.dp)
            .fillMaxWidth()
            .background(white)
            .padding(horizontal = 12.dp)
            .height(44.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both tabs read and write the same flag, so exactly one is selected at a time: true
        // selects 每日福利 and false selects 会员日福利.
        NoticeTab("每日福利", checkState.value) { checkState.value = true }
        NoticeTab("会员日福利", !checkState.value) { checkState.value = false }
    }
}

@Composable
private fun NoticeTab(title: String, selected: Boolean, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .padding(end = 20.dp)
            .click(!selected, onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        T(text = title, color = if (selected) c2 else c9, fontSize = 16, isBold = selected)
        // The 3 dp underline is drawn in the accent colour when selected and transparent
        // otherwise, so both tabs keep the same height and nothing shifts when switching.
        Box(
            modifier = Modifier
                .padding(top = 3.dp)
                .width(20.dp)
                .height(3.dp)
                .background(if (selected) ea5d49 else Color.Transparent, RCS)
        )
    }
}

/** 会员开通记录 */
@Composable
fun PlusRecordList(data: MutableState<PlusInfo?>) {
    // A null PlusInfo or a null records list is treated as empty, which shows the 暂无记录 line.
    val records = data.value?.records ?: emptyList()
    Column(
        modifier = Modifier
            .padding(top = 10.dp)
            .fillMaxWidth()
            .background(white)
            .padding(horizontal = 18.dp, vertical = 10.dp)
    ) {
        T(text = "开通记录", color = c2, fontSize = 16, isBold = true)
        if (records.isEmpty()) {
            T(text = "暂无记录", modifier = Modifier.padding(vertical = 10.dp), color = c9, fontSize = 13)
        }
        // Each record is one row: title and date on the left, filling the remaining width, and the
        // amount on the right. A missing title or amount shows as empty text, and a missing or
        // zero time gives an empty date.
        records.forEach {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    T(text = it.title ?: "", color = c2, fontSize = 14)
                    T(text = timeStr(it.time), color = c9, fontSize = 12)
                }
                T(text = it.amount ?: "", color = ea5d49, fontSize = 14, isBold = true)
            }
        }
    }
}

/** 开通引导及会员说明 */
@Composable
fun PlusBannerCard(
    plusPrice: MutableIntState,
    neverPlus: MutableState<Boolean>,
    jpvm: PlusJPVM = viewModel()
) {
    // Read here during composition, because the click lambda runs outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    Column(modifier = Modifier.padding(top = 10.dp)) {
        Row(
            modifier = Modifier
                .padding(12.dp)
                .fillMaxWidth()
                .wrapContentHeight()
                .background(Brush.linearGradient(vipColorList2), RCS10)
                .padding(15.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Column(modifier = Modifier.weight(1f)) {
                // The price is a whole number from intValue; for example, 30 shows ¥30.
                T(text = "开通PLUS会员 ¥${plusPrice.intValue}", color = ab7223, fontSize = 16, isBold = true)
                // neverPlus selects the first-purchase discount line; otherwise the regular
                // benefits line is shown.
                T(
                    text = if (neverPlus.value) "首次开通30天会员享7折" else "每日领福利, 会员日充值返福利币",
                    modifier = Modifier.padding(top = 4.dp),
                    color = c6,
                    fontSize = 12
                )
            }
            Spacer(modifier = Modifier.width(10.dp))
            // The background comes before click and padding, so the pill covers the padded label
            // and the whole pill is the tap area. plusPrice is read at tap time, so buyPlus gets
            // the latest price.
            T(
                text = "立即开通",
                modifier = Modifier
                    .background(Brush.verticalGradient(listOf(Color(0xFFF6C986), Color(0xFFF4B756))), RCS)
                    .click { jpvm.buyPlus(context, plusPrice.intValue) }
                    .padding(horizontal = 14.dp, vertical = 6.dp),
                color = white,
                fontSize = 13
            )
        }
        PlusTips()
    }
}
