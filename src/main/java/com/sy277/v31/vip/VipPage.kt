/*
 * Builds the monthly-card purchase screen from state held by VipVM. The page shows a fixed
 * gradient header, a scrolling column with the rule link, the user's membership card, up to three
 * plan tiles, a buy button, a privilege section and a daily reward button, plus two optional
 * dialogs. Tapping a tile writes vipIndex and pushes the plan's type, price and days into
 * PlusDialogHelper. The buy and reward buttons hand off to vm.buyVip and vm.getCoupon. A
 * LaunchedEffect keyed on AppModel.vipPayFresh calls vm.initData on first composition and again
 * whenever that value changes.
 */
package com.sy277.v31.vip

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.SecureFlagPolicy
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sy277.app.R
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.model.UserInfoModel
import com.sy277.app1.AppModel
import com.sy277.app1.core.view.dlg.PlusDialogHelper
import com.sy277.jp.RCS
import com.sy277.jp.RCS10
import com.sy277.jp.RCS2
import com.sy277.jp.RCS5
import com.sy277.jp.ab7223
import com.sy277.jp.black50
import com.sy277.jp.c2
import com.sy277.jp.c6e4a19
import com.sy277.jp.c80
import com.sy277.jp.c85
import com.sy277.jp.e8d2b1
import com.sy277.jp.ea5d49
import com.sy277.jp.ecc76f
import com.sy277.jp.vipColorList
import com.sy277.jp.vipColorList2
import com.sy277.jp.white
import com.sy277.jp.white20
import com.sy277.jp.ext.toast
import com.sy277.v31.NetUserIcon
import com.sy277.v31.T
import com.sy277.v31.click
import com.sy277.v31.route.AppNav

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun VipPage(
    vm:VipVM = viewModel()
){
    // remember keeps whatever object the view model exposes at first composition. If VipVM later
    // replaced one of these fields with a new object, the page would keep reading the old one.
    // Writes such as vipIndex.value = 0 below go to the object held here.
    val vipIndex = remember { vm.vipIndex }
    val couponDialog = remember { vm.couponDialog }
    val context = LocalContext.current
    // Only indices 0 to 2 of types are read below, so any entries past the third are never shown.
    val types = remember { vm.types }
    val isVip = remember { vm.isVip }
    val isGetReward = remember { vm.isGetReward }
    val mVipInfo = remember { vm.mVipInfo }
    // This is read on every recomposition without remember and may be null. The avatar, nickname
    // and validity texts below fall back to empty strings in that case.
    val userinfo = UserInfoModel.getInstance().userInfo
    // Its value is the key of the LaunchedEffect at the end of the page, so a change to it re-runs
    // vm.initData.
    val vipPayFresh = remember { AppModel.vipPayFresh }
    // Local flag for the guide dialog. Both of the dialog's close paths reset it to false.
    val vipGuide = remember {mutableStateOf(false)}
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(white)
    ) {
        // The 260dp gradient is drawn first in the outer Box, so the header bar and the top of the
        // scrolling column are layered over it.
        Box(modifier = Modifier.fillMaxWidth()
            .height(260.dp)
            .background(
                brush = Brush.linearGradient(vipColorList),
            ))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
        ){
            // The modifier order sets a 48dp touch target after a 6dp start inset, then pads 10dp
            // inside it, so the icon draws at 28dp. If the context is not an Activity, the safe
            // cast yields null and the tap does nothing.
            Image(
                painterResource(id = R.mipmap.r_back2),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 6.dp)
                    .size(48.dp)
                    .click { (context as? Activity)?.finish() }
                    .padding(10.dp)
            )
            T(
                text = "省钱月卡",
                modifier = Modifier.align(Alignment.Center),
                color = white,
                isBold = true,
                fontSize = 18
            )
        }
        // The column sits after the header in the Box, and its 48dp top padding comes before
        // verticalScroll. The scrolling viewport therefore starts below the fixed bar, and the bar
        // stays put while content scrolls.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 48.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The background and click come after the 15dp padding, so only the 30dp tinted bar
            // responds to taps.
            Row(
                modifier = Modifier
                    .padding(15.dp)
                    .fillMaxWidth()
                    .height(30.dp)
                    .background(white20, RCS5)
                    .click { AppNav.to(PageVipRule.route) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painterResource(id = R.mipmap.vip_noise),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 10.dp, end = 10.dp)
                        .size(16.dp)
                )
                T("省钱月卡使用规则",color = white, fontSize = 13)
            }
            // The background image has no constraints and fills the whole 160dp area. The avatar's
            // empty constrainAs block leaves it at the layout's top-start. The nickname is linked
            // to the avatar's top and the validity line to its bottom, so both texts line up with
            // the avatar's edges.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(160.dp)
            ) {
                val (img,nick,vip) = createRefs()
                // The card artwork switches on isVip, so the same layout shows a member or
                // non-member card.
                Image(
                    painterResource(id = if(isVip.value) R.mipmap.vip_month1 else R.mipmap.vip_month2),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
                NetUserIcon(
                    modifier = Modifier.constrainAs(img){},
                    url = userinfo?.user_icon?:"",
                    size = 40,
                )
                T(
                    userinfo?.user_nickname?:(userinfo?.username?:""),
                    color = c2,
                    isBold = true,
                    fontSize = 22,
                    modifier = Modifier.constrainAs(nick){
                        start.linkTo(img.end)
                        top.linkTo(img.top)
                    }
                )
                T(
                    text = if(isVip.value) "有效期: ${mVipInfo.value?.toTimeStr()?:"未开通"}" else "您还未开通月卡",
                    color = ab7223,
                    fontSize = 13,
                    modifier = Modifier.constrainAs(vip){
                        start.linkTo(img.end)
                        bottom.linkTo(img.bottom)
                    }
                )
            }
            Row(
                modifier = Modifier
                    .background(white)
                    .padding(horizontal = 15.dp, vertical = 5.dp)
                    .fillMaxWidth()
                    .height(25.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .padding(end = 5.dp)
                        .width(3.dp)
                        .height(16.dp)
                        .background(c2, RCS2)
                )
                T(text = "请选择购买月卡套餐", color = c2, isBold = true, fontSize = 18)
                // The weighted empty Box takes all leftover width, pushing the record link to the
                // row's end.
                Box(modifier = Modifier.weight(1f))
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .click { AppNav.to(PageVipRecord.route) }
                        .padding(horizontal = 2.dp)
                        .wrapContentWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    T(text = "开通记录", color = c2, fontSize = 13)
                }
            }
            Row(
                modifier = Modifier
                    .background(white)
                    .fillMaxHeight()
                    .padding(horizontal = 15.dp, vertical = 10.dp)
                    .height(130.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Each of the first three plans is drawn only if the list has that many entries,
                // with 12dp spacers after the first two. With all fields null, the first tile
                // shows 7 days, ¥18 and a struck ¥42. Tapping it stores type 2, ¥18 and 7 days.
                if(types.size>0){
                    val info = types[0]
                    VipItem(
                        day = info.expiry_time ?: 7,
                        rmb = info.total ?: 18,
                        oriRmb = info.preferential_amount ?: 42,
                        select = (vipIndex.value == 0)
                    ) {
                        // The tile index is set first so the border updates. The same ?: fallbacks
                        // as the tile's arguments are then used, so the values given to
                        // PlusDialogHelper match what the tile displays.
                        vipIndex.value = 0
                        PlusDialogHelper.setType(info.vip_level ?: 2)
                        PlusDialogHelper.setRmb(info.total ?: 18)
                        PlusDialogHelper.setDay(info.expiry_time ?: 7)
                    }
                    Box(modifier = Modifier.size(12.dp))
                }
                if(types.size>1){
                    // Second plan. With null fields it shows 30 days, ¥48 and a struck ¥180, and a
                    // tap stores type 3.
                    val info = types[1]
                    VipItem(
                        day = info.expiry_time ?: 30,
                        rmb = info.total ?: 48,
                        oriRmb = info.preferential_amount ?: 180,
                        select = (vipIndex.value == 1)
                    ) {
                        vipIndex.value = 1
                        PlusDialogHelper.setType(info.vip_level ?: 3)
                        PlusDialogHelper.setRmb(info.total ?: 48)
                        PlusDialogHelper.setDay(info.expiry_time ?: 30)
                    }
                    Box(modifier = Modifier.size(12.dp))
                }
                if(types.size>2){
                    // Third plan. With null fields it shows 90 days, ¥135 and a struck ¥540, and a
                    // tap stores type 4. No spacer follows, as it is the last tile.
                    val info = types[2]
                    VipItem(
                        day = info.expiry_time ?: 90,
                        rmb = info.total ?: 135,
                        oriRmb = info.preferential_amount ?: 540,
                        select = (vipIndex.value == 2)
                    ) {
                        vipIndex.value = 2
                        PlusDialogHelper.setType(info.vip_level ?: 4)
                        PlusDialogHelper.setRmb(info.total ?: 135)
                        PlusDialogHelper.setDay(info.expiry_time ?: 90)
                    }
                }
            }
            Box(
                modifier = Modifier
                    .background(white)
                    .padding(horizontal = 12.dp, vertical = 10.dp)
                    .height(50.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The purchase itself is left to vm.buyVip with the current context. The label
                // switches between renew and buy wording on isVip.
                Card(onClick = {vm.buyVip(context)}, modifier =Modifier.fillMaxSize(), shape = RCS, backgroundColor = ecc76f, elevation = 3.dp) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        T(
                            text = if(isVip.value) "立即续费" else "立即购买",
                            color = c2,
                            fontSize = 16,
                            isBold = true
                        )
                    }
                }
            }
            Box(
                modifier = Modifier
                    .background(white)
                    .padding(horizontal = 15.dp, vertical = 15.dp)
                    .fillMaxWidth()
                    .height(25.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                // The title image is centered explicitly, while the record link below takes the
                // Box's CenterEnd alignment and sits at the right edge.
                Image(
                    painterResource(id = R.mipmap.vip_tequan_title),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center)
                )
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .click { AppNav.to(PageVipCoupon.route) }
                        .padding(horizontal = 2.dp)
                        .wrapContentWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    T(text = "领取记录", color = c2, fontSize = 13)
                }
            }
            // Tapping the privilege artwork opens Zk01GameListFragment inside
            // FragmentHolderActivity.
            Image(
                painterResource(id = R.mipmap.vip_tequan_info),
                contentDescription = null,
                modifier = Modifier
                    .background(white)
                    .padding(15.dp)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .click { FragmentHolderActivity.startFragmentInActivity(context, Zk01GameListFragment()) },
                contentScale = ContentScale.Crop
            )
            // The two padding calls stack, giving 20dp on top and 50dp below. This leaves space
            // after the last button at the end of the scroll.
            Box(
                modifier = Modifier
                    .background(white)
                    .padding(bottom = 30.dp)
                    .padding(horizontal = 12.dp, vertical = 20.dp)
                    .height(50.dp)
            ) {
                // The click has three outcomes. A non-member gets a toast asking them to buy the
                // card first. A member who has not claimed today triggers vm.getCoupon. A member
                // who has already claimed gets nothing. The card color and label also switch on
                // isGetReward.
                Card(onClick = {if(isVip.value){
                    if(!isGetReward.value)vm.getCoupon()
                }else {
                    "请购买月卡后领取福利".toast()
                }}, modifier = Modifier.fillMaxSize(), shape = RCS, backgroundColor = if(isGetReward.value) c80 else ecc76f, elevation = 3.dp) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        T(
                            text = if(isGetReward.value) "今日已领取" else "领取福利",
                            color = c2,
                            fontSize = 16,
                            isBold = true
                        )
                    }
                }
            }
        }
    }
    // This dialog can be closed by back press, outside tap or the close image, and each path sets
    // vipGuide to false. usePlatformDefaultWidth = false lets the dimmed layer span the full
    // window.
    if(vipGuide.value) Dialog(
        onDismissRequest = {vipGuide.value = false},
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            securePolicy = SecureFlagPolicy.SecureOff,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = true,
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(black50),
            contentAlignment = Alignment.Center
        ) {
            Image(painterResource(
                id = R.mipmap.vip_guide),
                contentDescription = null,
                modifier = Modifier
                    .padding(20.dp)
                    .fillMaxWidth(),
                contentScale = ContentScale.Crop,
                )
            // The click is applied before the 50dp bottom padding, so that padding is part of the
            // tappable area. The later 48dp size with 12dp inner padding draws the icon at 24dp.
            Image(painterResource(
                id = R.mipmap.vip_close),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .click { vipGuide.value = false }
                    .padding(bottom = 50.dp)
                    .size(48.dp)
                    .padding(12.dp)
            )
        }
    }
    // Back presses and outside taps are both disabled, so this dialog stays until
    // couponDialog.value becomes false. Its content is a full-screen dimmed ConstraintLayout with
    // no children.
    if(couponDialog.value) Dialog(
        onDismissRequest = {couponDialog.value = false},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            securePolicy = SecureFlagPolicy.SecureOff,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = true,
        )
    ) {
        ConstraintLayout(modifier = Modifier
            .fillMaxSize()
            .background(black50)) {

        }
    }
    // Keyed on the refresh value, this runs initData once when the page enters composition. When
    // the key changes, the previous run is cancelled and initData starts again.
    LaunchedEffect(key1 = vipPayFresh.value){vm.initData()}
}

/**
 * The RowScope receiver is what allows weight(1f), so the tiles share the row's width equally
 * after the 12dp spacers. Example: day 30, rmb 48, oriRmb 180 renders "30天", a small "¥" followed
 * by a large "48", and a struck "¥180".
 */
@Composable
fun RowScope.VipItem(
    day:Int,rmb:Int,oriRmb:Int,
    select:Boolean,cb: ()->Unit
){
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .weight(1f)
            .background(
                Brush.linearGradient(vipColorList2),
                RCS10
            )
            .border(
                if (select) 1.dp * 1.5f else 1.dp,
                if (select) ea5d49 else e8d2b1,
                RCS10
            )
            .click(enabled = !select, onClick = cb),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        T("${day}天",Modifier,c6e4a19, 18, isBold = true)
        Text(
            text =  buildAnnotatedString {
                withStyle(style = SpanStyle(color = ea5d49, fontSize = 15.sp, fontWeight = FontWeight.Bold)){
                    append("¥")
                }
                withStyle(SpanStyle(color = ea5d49, fontSize = 27.sp, fontWeight = FontWeight.Bold)){
                    append("$rmb")
                }
            },
            textAlign = TextAlign.Center,
            modifier = Modifier
        )
        // The struck-through amount comes from the oriRmb argument, which the caller fills from
        // preferential_amount.
        Text(
            text = "¥$oriRmb",
            color = c85,
            fontSize = 12.sp,
            textDecoration = TextDecoration.LineThrough
        )
    }
}
