/*
 * Renders one game search result as a 90dp-tall constrained card: the icon on the left, the name
 * with keyword matches highlighted, an optional badge row, a subtitle with the genre, a gift-count
 * chip, and a claim button on the right. Tapping anywhere on the card records the game name in the
 * SearchVM history. It then writes detail-screen keys to the default MMKV store and opens the game
 * detail fragment through JPSearchActivity. Highlighting reads the shared SearchVM.kw, so the
 * keyword must be set before the card composes.
 */
package com.sy277.v27.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.sy277.app.R
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app1.AppModel
import com.sy277.app1.core.view.game.NewGameDetailInfoFragment
import com.sy277.jp.C80
import com.sy277.jp.CFF5342
import com.sy277.jp.CFF9100
import com.sy277.jp.HighLightSpanStyle
import com.sy277.jp.NormalSpanStyle
import com.sy277.jp.RCS
import com.sy277.jp.RCS10
import com.sy277.jp.RCS2
import com.sy277.jp.White
import com.sy277.v27.JPSearchActivity
import com.sy277.v27.splitChild
import com.sy277.v31.T
import com.sy277.v31.click
import com.tencent.mmkv.MMKV


/**
 * 搜索结果卡片
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun SearchResultCard(vo: GameInfoVo, vm: SearchVM = viewModel()) {

    ConstraintLayout(
        Modifier
            .fillMaxWidth()
            .height(90.dp)
            .click {
                //添加搜索记录
                vm.addHistory(vo.gamename_a)
                // The MMKV writes happen before the jump, so the values are already stored when
                // the detail fragment is created.
                MMKV.defaultMMKV().encode("GAME_DETAIL_TAB_INDEX","card")
                //预约游戏：记录预约信息
                if(vo.game_reserve==1) {
                    MMKV.defaultMMKV()
                        .encode("GAME_DETAIL_BOOK", vo.gameid.toString())
                    MMKV.defaultMMKV()
                        .encode("GAME_DETAIL_BOOK_STATUS", 0)
                }

                // The second argument is true exactly when game_reserve == 1, the same test used
                // for the booking keys above.
                JPSearchActivity.jump(
                    NewGameDetailInfoFragment.newInstance(
                        vo.gameid,
                        vo.game_type
                    ), vo.game_reserve==1
                )
            }
    ) {
        // Six references are destructured here; the badge row's reference is created separately
        // below.
        val (icon, name, subtitle, genre, border, gift) = createRefs()
        GlideImage(
            model = vo.gameicon,
            contentDescription = null,
            modifier = Modifier
                .size(70.dp)
                .clip(RCS10)
                .constrainAs(icon) {
                    start.linkTo(parent.start)
                    // With a 10dp top margin and a 70dp size, the icon fills 80dp of the card's
                    // 90dp height.
                    top.linkTo(parent.top, margin = 10.dp)
                },
            requestBuilderTransform = { it }
        )
        Text(
            buildAnnotatedString {
                // Each pair from splitChild carries a text piece and a flag that picks the
                // highlight or normal style. Pieces are appended in the order returned.
                splitChild(vo.gamename_a!!, SearchVM.kw).forEach {
                    withStyle(
                        if (it.second) HighLightSpanStyle else NormalSpanStyle
                    ) {
                        append(it.first)
                    }
                }
            },
            Modifier.constrainAs(name) {
                start.linkTo(icon.end, margin = 10.dp)
                // With preferredWrapContent, the name keeps its natural width but is capped by the
                // span from the icon's end plus 10dp to the subtitle's end. A short subtitle
                // therefore narrows the name.
                end.linkTo(subtitle.end)
                top.linkTo(icon.top, margin = 5.dp)
                bottom.linkTo(subtitle.top, margin = 5.dp)
                width = Dimension.preferredWrapContent
            },
            lineHeight = 16.sp,
        )
        val flag = createRef()
        Row(
            Modifier
                .wrapContentSize()
                .constrainAs(flag) {
                    // The badges sit just right of the name and are vertically centred on it.
                    start.linkTo(name.end, margin = 5.dp)
                    top.linkTo(name.top)
                    bottom.linkTo(name.bottom)
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (vo.isHasCoupon) {
                T(
                    "代金券",
                    Modifier
                        .padding(start = 3.dp)
                        .background(
                            Brush.run {
                                verticalGradient(
                                    listOf(
                                        Color(
                                            0xFFFF9100
                                        ), Color(0xFFFF0000)
                                    )
                                )
                            }, RCS
                        )
                        .padding(horizontal = 5.dp, vertical = 2.dp),
                    White,
                    10
                )
            }
            // The discount badge shows only when showDiscount() is non-zero. In CN or for low
            // discounts it reads discount1 + "折", e.g. "8.5" gives "8.5折". Otherwise it reads "优惠"
            // + discount2 + "%", e.g. "20" gives "优惠20%".
            if (vo.showDiscount() != 0) {
                T(
                    text = if (AppModel.isCN() || vo.isLowDiscount) vo.discount1 + "折" else
                        "优惠" + vo.discount2 + "%",
                    Modifier
                        .padding(start = 3.dp)
                        .background(Color(0xFFFF0023), RCS)
                        .padding(horizontal = 5.dp, vertical = 2.dp),
                    White,
                    10
                )
            }
            if (vo.game_accelerator == 1) {
                T(
                    text = "游戏加速",
                    Modifier
                        .padding(start = 3.dp)
                        .background(
                            brush = Brush.verticalGradient(
                                listOf(
                                    Color(0xFF49C79C),
                                    Color(0xFF22AAC7)
                                )
                            ),
                            shape = RCS
                        )
                        .padding(horizontal = 4.dp, vertical = 2.dp),
                    White,
                    10
                )
            }
        }
        // An empty gamename_b contributes nothing. Any other value, null included, contributes the
        // name (or "") plus a space. "H5游戏" is appended for game_type 3. For example, "abc" with
        // type 3 gives "abc H5游戏", an empty name with type 3 gives "H5游戏", and a null name with
        // type 3 gives " H5游戏".
        T(
            (if(vo.gamename_b?.isEmpty() == true) "" else (vo.gamename_b ?: "")+" ") +(if (vo.game_type == 3) "H5游戏" else ""),
            Modifier.constrainAs(subtitle) {
                start.linkTo(name.start)
                top.linkTo(name.bottom, margin = 5.dp)
            },
            CFF9100,
            12
        )
        // The genre is placed right of the subtitle and centred on it vertically; a null genre_str
        // shows an empty text.
        T(
            vo.genre_str ?: "", Modifier.constrainAs(genre) {
                start.linkTo(subtitle.end, margin = 5.dp)
                top.linkTo(subtitle.top)
                bottom.linkTo(subtitle.bottom)
            }, C80, 11
        )
        // The border is applied after constrainAs and before the padding, so it outlines the 18dp
        // chip and the padding stays inside the border.
        Row(
            Modifier
                .height(18.dp)
                .constrainAs(border) {
                    start.linkTo(name.start)
                    top.linkTo(subtitle.bottom, margin = 5.dp)
                }
                .border(
                    0.5.dp, CFF5342, RCS2
                )
                .padding(horizontal = 5.dp, vertical = 2.dp), verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painterResource(R.mipmap.search_card),
                null,
                modifier = Modifier
                    .padding(end = 1.dp)
                    .size(12.dp)
            )
            // A null card_num is shown as "0种礼包".
            T(
                (vo.card_num ?: "0") + "种礼包",
                Modifier,
                CFF5342,
                12
            )
        }
        // The Box sets no click handler of its own, so a tap on the claim button is handled by the
        // card's click above.
        Box(
            Modifier
                .width(58.dp)
                .height(24.dp)
                .background(
                    Brush.linearGradient(
                        listOf(
                            Color(0xFF0054FF),
                            Color(0xFF288DFF)
                        )
                    ), RCS
                )
                .constrainAs(gift) {
                    // Linking both top and bottom to the parent centres the 24dp button vertically
                    // at the card's right edge.
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            contentAlignment = Alignment.Center
        ) { T("去领取", Modifier, White, 13) }
    }
}
