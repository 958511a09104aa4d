/*
 * Draws a 90dp-tall search-result row in two forms: one for a game record (GameInfoVo) and one for
 * a custom entry (ZDYItem). Both place the same parts in a ConstraintLayout: an icon at top-left,
 * the name with the search keyword SearchVM.kw highlighted, a second-name line with the genre
 * beside it, a one-line summary, and a button pinned to the right. A tap first records the name
 * through SearchVM.addHistory and then navigates. The game row opens a detail fragment through
 * JPSearchActivity.jump, and the custom row sends an ACTION_VIEW intent for its jump target.
 */
package com.sy277.v27.search

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.sy277.app.R
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app1.AppModel
import com.sy277.app1.core.view.game.NewGameDetailInfoFragment
import com.sy277.app1.model.main.recommend.ZDYItem
import com.sy277.jp.C80
import com.sy277.jp.CFF9100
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

/**
 * Game row. The default vm comes from viewModel(), so every row under the same ViewModelStoreOwner
 * shares one SearchVM and records into the same history. A reserve game (game_reserve == 1)
 * changes both what happens on tap and the button label.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun SearchResultGame(
    vo: GameInfoVo,
    vm: SearchVM = viewModel()
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(90.dp)
            .click {
                // The name goes into search history before navigation starts, so the search is
                // recorded whichever screen opens.
                vm.addHistory(vo.gamename_a)
                // For reserve games, the game id (as a string) and a status of 0 are written to
                // the default MMKV store before the jump. Each tap overwrites both keys, so the
                // status goes back to 0 for the tapped id every time.
                if (vo.game_reserve == 1) {
                    val mmkv = MMKV.defaultMMKV()
                    mmkv.encode("GAME_DETAIL_BOOK", vo.gameid.toString())
                    mmkv.encode("GAME_DETAIL_BOOK_STATUS", 0)
                }
                // The second argument is true only for reserve games, so JPSearchActivity.jump
                // gets the same flag that chose the MMKV writes above.
                JPSearchActivity.jump(
                    NewGameDetailInfoFragment.newInstance(
                        gameId = vo.gameid,
                        gametype = vo.game_type
                    ), vo.game_reserve == 1
                )
            }
    ) {

        // Nine references are destructured in one call, which createRefs supports up to sixteen.
        // The tag row below uses its own anonymous createRef because no other part links to it.
        val (icon, name, server, genre, summary, actionButton, tagLeft1, tagLeft2, tagLeft3) = createRefs()
        GlideImage(
            model = vo.gameicon,
            contentDescription = null,
            modifier = Modifier
                .size(70.dp)
                .clip(shape = RCS10)
                .constrainAs(icon) {
                    // The 70dp icon is anchored top-start, which leaves 20dp of the 90dp row below
                    // it.
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                },
            requestBuilderTransform = { it.placeholder(R.drawable.hui_shape_game_icon_r15) }
        )

        Text(
            text = buildAnnotatedString {
                // splitChild splits the name into (text, flag) pairs. A pair whose flag is true
                // gets highlightSpanStyle and the rest get normalSpanStyle, so only the parts
                // matching the keyword stand out.
                vo.gamename_a!!.splitChild(SearchVM.kw).forEach {
                    withStyle(if (it.second) highLightSpanStyle else normalSpanStyle) {
                        append(it.first)
                    }
                }
            },
            modifier = Modifier.constrainAs(name) {
                // The name is linked both to the icon's top and to the server line's top, so it
                // sits centered in the gap between them rather than pinned to the top.
                start.linkTo(icon.end, 10.dp)
                top.linkTo(icon.top)
                bottom.linkTo(server.top)
            },
            lineHeight = 16.sp
        )

        // Badge row, 5dp under the name and aligned with its start. Each badge is added only when
        // its condition holds, and the row wraps to fit whichever badges are present.
        Row(
            modifier = Modifier
                .wrapContentSize()
                .constrainAs(createRef()) {
                    top.linkTo(name.bottom, 5.dp)
                    start.linkTo(name.start)
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The voucher badge uses an orange-to-red vertical gradient.
            if (vo.isHasCoupon()) {
                T(
                    text = "代金券",
                    color = white,
                    fontSize = 10,
                    modifier = Modifier
                        .padding(start = 3.dp)
                        .background(
                            brush = Brush.verticalGradient(
                                listOf(
                                    Color(0xFFFF9100),
                                    Color(0xFFFF0000)
                                )
                            ), shape = RCS
                        )
                        .padding(horizontal = 5.dp, vertical = 2.dp),
                )
            }
            // A discount badge appears whenever showDiscount() is non-zero. On CN builds, or when
            // isLowDiscount() holds, it shows discount1 with a 折 suffix (8.5 gives "8.5折").
            // Otherwise it shows discount2 as a percentage (15 gives "优惠15%").
            if (vo.showDiscount() != (0)) {
                T(
                    text = if (AppModel.isCN() || vo.isLowDiscount()) "${vo.discount1}折"
                    else "优惠${vo.discount2}%",
                    color = white,
                    fontSize = 10,
                    modifier = Modifier
                        .padding(start = 3.dp)
                        .background(Color(0xFFFF0023), shape = RCS)
                        .padding(horizontal = 5.dp, vertical = 2.dp),
                )
            }
            // The accelerator badge appears only when game_accelerator is exactly 1, using a
            // green-to-teal gradient.
            if (vo.game_accelerator == 1) {
                T(
                    text = "游戏加速",
                    color = white,
                    fontSize = 10,
                    modifier = Modifier
                        .padding(start = 3.dp)
                        .background(
                            brush = Brush.verticalGradient(
                                listOf(
                                    Color(0xFF49C79C),
                                    Color(0xFF22AAC7)
                                )
                            ), shape = RCS
                        )
                        .padding(horizontal = 4.dp, vertical = 2.dp),
                )
            }
        }

        // Worked cases: if gamename_b is "S1" and game_type is 3, the text is "S1 H5游戏". If
        // gamename_b is empty, the text is just "H5游戏". If gamename_b is null, the isEmpty check
        // yields null rather than true, so the else branch runs and the text starts with a lone
        // space.
        T(
            text = "${if (vo.gamename_b?.isEmpty() == true) "" else "${vo.gamename_b ?: ""} "}${if (vo.game_type == 3) "H5游戏" else ""}",
            modifier = Modifier
                .constrainAs(server) {
                    top.linkTo(name.bottom)
                    start.linkTo(name.start)
                },
            color = CFF9100,
            fontSize = 12
        )
        // The genre starts where the server text ends on the same top line, so a longer server
        // text pushes the genre to the right.
        T(
            text = vo.genre_str ?: "",
            modifier = Modifier
                .constrainAs(genre) {
                    top.linkTo(server.top)
                    start.linkTo(server.end)
                },
            color = C80,
            fontSize = 11
        )
        // fillToConstraints stretches the summary from the name's start to 10dp before the button.
        // With maxLines 1 and ellipsis overflow, long text is cut to fit. The text is white for
        // game_type 1 and C80 otherwise.
        Text(
            text = vo.game_summary ?: "xx",
            modifier = Modifier
                .constrainAs(summary) {
                    top.linkTo(server.bottom)
                    start.linkTo(name.start)
                    end.linkTo(actionButton.start, 10.dp)
                    width = Dimension.fillToConstraints
                },
            color = if (vo.game_type == 1) white else C80,
            fontSize = 12.sp,
            lineHeight = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // Labels are drawn only for game_type 1. Index 0 is not drawn, indexes 1 to 3 each get
        // their own colour, and any label beyond index 3 is ignored. Each label is placed 4dp
        // under the summary and 5dp after the one before it. Because the list is indexed without
        // gaps, tagLeft1 always exists whenever tagLeft2 is drawn.
        if (vo.game_type == 1) {
            vo.game_labels?.forEachIndexed { index, bean ->
                when (index) {
                    1 -> T(
                        text = bean.label_name ?: "",
                        color = Color(0xFFFF5342),
                        fontSize = 10,
                        modifier = Modifier
                            .wrapContentSize()
                            .border(0.75.dp, Color(0xFFFF5342), RoundedCornerShape(2.dp))
                            .padding(horizontal = 4.dp, vertical = 2.dp)
                            .constrainAs(tagLeft1) {
                                top.linkTo(summary.bottom, 4.dp)
                                start.linkTo(summary.start)
                            },
                    )
                    2 -> T(
                        text = bean.label_name ?: "",
                        color = Color(0xFF60A7FF),
                        fontSize = 10,
                        modifier = Modifier
                            .wrapContentSize()
                            .border(0.75.dp, Color(0xFF60A7FF), RoundedCornerShape(2.dp))
                            .padding(horizontal = 4.dp, vertical = 2.dp)
                            .constrainAs(tagLeft2) {
                                top.linkTo(summary.bottom, 4.dp)
                                start.linkTo(tagLeft1.end, 5.dp)
                            },
                    )
                    3 -> T(
                        text = bean.label_name ?: "",
                        color = Color(0xFFFCAF14),
                        fontSize = 10,
                        modifier = Modifier
                            .wrapContentSize()
                            .border(0.75.dp, Color(0xFFFCAF14), RoundedCornerShape(2.dp))
                            .padding(horizontal = 4.dp, vertical = 2.dp)
                            .constrainAs(tagLeft3) {
                                top.linkTo(summary.bottom, 4.dp)
                                start.linkTo(tagLeft2.end, 5.dp)
                            },
                    )
                }
            }
        }
        // The 58x24dp button is linked to both the parent's top and bottom, which centers it
        // vertically, and it sits 10dp in from the end. It has no click handler of its own, so a
        // tap on it goes through the row's handler.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .width(58.dp)
                .height(24.dp)
                .background(
                    brush = Brush.linearGradient(listOf(Color(0xFF0054FF), Color(0xFF288DFF))),
                    shape = RCS
                )
                .constrainAs(actionButton) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end, 10.dp)
                }
        ) {
            // Label precedence: a reserve game shows 预约 whatever its type. Otherwise game_type 3
            // shows 开始玩 and every other type shows 下载.
            if (vo.game_reserve == 1) {
                T(
                    text = "预约",
                    modifier = Modifier,
                    color = white,
                    fontSize = 13,
                )
            } else {
                T(
                    text = if (vo.game_type == 3) "开始玩" else "下载",
                    modifier = Modifier,
                    color = white,
                    fontSize = 13,
                )
            }
        }
    }
}

/**
 * Custom-entry row. It keeps the game row's layout but has no badges or labels, and its button
 * always reads 下载. The tap action is taken from the item's jump_target instead of opening a game
 * screen.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ZdySearchResultGame(
    item: ZDYItem,
    vm: SearchVM = viewModel()
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(90.dp)
            .click {
                // A null zdy_name is recorded as an empty string, so addHistory always receives a
                // non-null value.
                vm.addHistory(item.zdy_name?:"")
                // ACTION_VIEW on the parsed URI leaves it to the system to find an activity that
                // handles that target.
                Uri.parse(item.jump_target?:"").let {
                    ActivityUtils.startActivity(
                        Intent(Intent.ACTION_VIEW, it)
                    )
                }
            }
    ) {

        val (icon, name, server, genre, summary, actionButton, tagLeft1, tagLeft2, tagLeft3) = createRefs()
        GlideImage(
            model = item.pic,
            contentDescription = null,
            modifier = Modifier
                .size(70.dp)
                .clip(shape = RCS10)
                .constrainAs(icon) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                },
            requestBuilderTransform = { it.placeholder(R.drawable.hui_shape_game_icon_r15) }
        )

        Text(
            text = buildAnnotatedString {
                // The safe calls skip building the text when zdy_name is null, which leaves the
                // name empty without any highlighting step.
                item.zdy_name?.splitChild(SearchVM.kw)?.forEach {
                    withStyle(if (it.second) highLightSpanStyle else normalSpanStyle) {
                        append(it.first)
                    }
                }
            },
            modifier = Modifier.constrainAs(name) {
                start.linkTo(icon.end, 10.dp)
                top.linkTo(icon.top)
                bottom.linkTo(server.top)
            },
        )

        // The same rule as the game row applies: empty zdy_name2 gives "", null gives a single
        // space, and any other value is followed by a space. This row has no H5 suffix and uses a
        // 14sp font.
        T(
            text = if (item.zdy_name2?.isEmpty() == true) "" else "${item.zdy_name2 ?: ""} ",
            modifier = Modifier
                .constrainAs(server) {
                    top.linkTo(name.bottom)
                    start.linkTo(name.start)
                },
            color = CFF9100,
            fontSize = 14
        )
        // The genre follows the server text on the same line, at 12sp compared with 11sp in the
        // game row.
        T(
            text = item.zdy_genre_name ?: "",
            modifier = Modifier
                .constrainAs(genre) {
                    top.linkTo(server.top)
                    start.linkTo(server.end)
                },
            color = C80,
            fontSize = 12
        )
        // The summary uses the same fill-and-ellipsis layout as the game row, but it is always
        // C80, has no lineHeight setting, and falls back to an empty string.
        Text(
            text = item.zdy_des ?: "",
            modifier = Modifier
                .constrainAs(summary) {
                    top.linkTo(server.bottom)
                    start.linkTo(name.start)
                    end.linkTo(actionButton.start, 10.dp)
                    width = Dimension.fillToConstraints
                },
            color = C80,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The button is sized and placed like the game row's, but its label never changes.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .width(58.dp)
                .height(24.dp)
                .background(
                    brush = Brush.linearGradient(listOf(Color(0xFF0054FF), Color(0xFF288DFF))),
                    shape = RCS
                )
                .constrainAs(actionButton) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end, 10.dp)
                }
        ) {
            T(
                text = "下载",
                modifier = Modifier,
                color = white,
                fontSize = 13,
            )
        }
    }
}
