/*
 * Draws one game row in the search results and handles a tap on it. A tap saves the game name to
 * search history. If the game can be reserved, the tap also writes a booking marker to MMKV. It
 * then passes the game's detail fragment to JPSearchActivity.jump. The row is a 90dp-high
 * ConstraintLayout: a 70dp icon on the left, a title with the search keyword highlighted, badges
 * after the title, a subtitle with the genre, a server-time line, and an action box centred on the
 * right edge.
 */
package com.sy277.v27.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bumptech.glide.integration.compose.GlideImage
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app1.AppModel
import com.sy277.app1.core.view.game.NewGameDetailInfoFragment
import com.sy277.app1.parseServerTime
import com.sy277.jp.CFF5342
import com.sy277.jp.CFF9100
import com.sy277.jp.C80
import com.sy277.jp.RCS
import com.sy277.jp.RCS10
import com.sy277.jp.highLightSpanStyle
import com.sy277.jp.normalSpanStyle
import com.sy277.jp.white
import com.sy277.v27.JPSearchActivity
import com.sy277.v27.splitChild
import com.sy277.v31.T
import com.sy277.v31.click
import com.tencent.mmkv.MMKV

@Composable
fun SearchResultServer(vo: GameInfoVo, vm: SearchVM = viewModel()) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(90.dp)
            .click {
                // History is recorded before any MMKV write or navigation, so every tap adds the
                // name whether or not the game is reservable.
                vm.addHistory(vo.gamename_a)
                // The marker is written only when game_reserve is 1, and before jump is called.
                // The game id is stored as a string, and the status is reset to 0.
                if (vo.game_reserve == 1) {
                    val mmkv: MMKV = MMKV.defaultMMKV()
                    mmkv.encode("GAME_DETAIL_BOOK", "${vo.gameid}")
                    mmkv.encode("GAME_DETAIL_BOOK_STATUS", 0)
                }
                // The second argument is true exactly in the case where the MMKV marker was just
                // written.
                JPSearchActivity.jump(
                    NewGameDetailInfoFragment.newInstance(vo.gameid, vo.game_type),
                    vo.game_reserve == 1,
                )
            }) {
        // rRow is created on its own further down. Nothing else is linked to it.
        val (rImg, rTitle, rSubtitle, rGenre, rTime, rDown) = createRefs()
        GlideImage(model = vo.gameicon,
            contentDescription = null,
            modifier = Modifier
                .size(70.dp)
                .clip(RCS10)
                .constrainAs(rImg) {
                    start.linkTo(parent.start)
                    centerVerticallyTo(parent)
                },
            requestBuilderTransform = { it })
        // The `!!` throws if gamename_a is null. SearchVM.kw is read from the class, not from the
        // vm parameter.
        val splitChild = splitChild(vo.gamename_a!!, SearchVM.kw)
        Text(
            text = AnnotatedString.Builder().apply {
                // The loop treats each piece as a pair: first is the text to append and second
                // picks the style. For example, a piece ("abc", true) is appended with
                // highLightSpanStyle.
                splitChild.forEach {
                    if (it.second) withStyle(highLightSpanStyle) {
                        append(it.first)
                    } else withStyle(normalSpanStyle) {
                        append(it.first)
                    }
                }
            }.toAnnotatedString(),
            modifier = Modifier.constrainAs(rTitle) {
                // The title is linked to the parent top and the subtitle top, so it is centred in
                // the space above the subtitle. It starts 10dp after the icon.
                start.linkTo(rImg.end, 10.dp)
                top.linkTo(parent.top)
                bottom.linkTo(rSubtitle.top)
            },
            lineHeight = 16.sp
        )
        val rRow = createRef()
        Row(
            modifier = Modifier
                .wrapContentSize()
                .constrainAs(rRow) {
                    // The badge row follows straight after the title's end and is centred on the
                    // title's height.
                    start.linkTo(rTitle.end)
                    top.linkTo(rTitle.top)
                    bottom.linkTo(rTitle.bottom)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // In each badge, the first padding sits outside the background and gives a 3dp gap.
            // The second padding insets the text inside the coloured shape.
            if (vo.isHasCoupon())
                T(
                    "代金券",
                    Modifier
                        .padding(start = 3.dp)
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    Color(0xffff9100),
                                    Color(0xffff0000)
                                )
                            ), RCS
                        )
                        .padding(horizontal = 5.dp, vertical = 2.dp),
                    white, 10
                )
            // Any non-zero showDiscount() shows a badge. The CN build or a low discount shows
            // discount1 with a suffix, so discount1 = 8 gives "8折". Otherwise the badge shows
            // discount2 as a percent.
            if (vo.showDiscount() != 0) {
                T(
                    when {
                        AppModel.isCN() || vo.isLowDiscount() -> {
                            "${vo.discount1}折"
                        }
                        else -> {
                            "优惠${vo.discount2}%"
                        }
                    }, Modifier
                        .padding(start = 3.dp)
                        .background(Color(0xffff0023), RCS)
                        .padding(horizontal = 5.dp, vertical = 2.dp), white, 10
                )
            }
            // This badge appears only when game_accelerator is exactly 1.
            if (vo.game_accelerator == 1) {
                T(
                    "游戏加速",
                    Modifier
                        .padding(start = 3.dp)
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    Color(0xff49c79c),
                                    Color(0xff22aac7)
                                )
                            ), RCS
                        )
                        .padding(horizontal = 4.dp, vertical = 2.dp), white, 10
                )
            }
        }
        // Tracing the three cases of gamename_b: an empty string gives "", a null value gives " ",
        // and "X" gives "X ". When game_type is 3, the H5 label is appended, so "X" with type 3
        // gives "X H5游戏".
        T(
            (if (vo.gamename_b?.isEmpty() == true) "" else "${vo.gamename_b ?: ""} ") +
                    if (vo.game_type == 3) "H5游戏" else "",
            Modifier
                .constrainAs(rSubtitle) {
                    start.linkTo(rTitle.start)
                    top.linkTo(rTitle.bottom)
                }
                .padding(vertical = 1.dp), CFF9100
        )
        T(
            vo.genre_str ?: "",
            Modifier.constrainAs(rGenre) {
                // The gap is 0dp when gamename_b is null or empty and 4dp otherwise.
                start.linkTo(rSubtitle.end, if (vo.gamename_b.isNullOrEmpty()) 0.dp else 4.dp)
                top.linkTo(rSubtitle.top)
                bottom.linkTo(rSubtitle.bottom)
            },
            C80, 11
        )
        // If server_begintime and servername are both null, the text is a single space.
        T(
            (vo.server_begintime?.parseServerTime() ?: "") + " " + (vo.servername ?: ""),
            Modifier.constrainAs(rTime) {
                start.linkTo(rTitle.start)
                top.linkTo(rSubtitle.bottom)
                bottom.linkTo(parent.bottom)
            },
            CFF5342, 0, true
        )
        //下载 or 预约
        Box(
            modifier = Modifier
                .width(58.dp)
                .height(24.dp)
                .background(
                    Brush.linearGradient(
                        listOf(
                            Color(0xff0054ff),
                            Color(0xff288dff)
                        )
                    ), RCS
                )
                .constrainAs(rDown) {
                    // The action box is fixed at 58×24dp on the parent's end edge. It is centred
                    // vertically, like the icon.
                    end.linkTo(parent.end)
                    centerVerticallyTo(parent)
                }, contentAlignment = Alignment.Center
        ) {
            // A reservable game always shows the reserve label. Otherwise, game_type 3 shows the
            // play label and every other type shows the download label.
            if (vo.game_reserve == 1)
                T("预约", Modifier, white, 13)
            else
                T(
                    if (vo.game_type == 3) "开始玩" else "下载",
                    Modifier, white, 13
                )
        }
    }
}
