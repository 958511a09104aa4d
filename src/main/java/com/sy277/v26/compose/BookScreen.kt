/*
 * Renders a list of reservable games in Compose, one row per entry from the view model's yyList,
 * or a single empty view when that list is empty. Both BookScreen and each YYItem fetch a
 * NewGameViewModel through viewModel() by default. BookScreen also calls the model's xysf and xyyy
 * once when it enters composition. Tapping a row writes the game id and status into the default
 * MMKV store, then opens the game detail page. Tapping the status button sends the game id to the
 * model's reserve.
 */
package com.sy277.v26.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.sy277.app.R
import com.sy277.app.core.data.model.game.GameAppointmentListVo
import com.sy277.jp.CFF9100
import com.sy277.v26.vm.NewGameViewModel
import com.sy277.v31.T
import com.sy277.v31.click
import com.tencent.mmkv.MMKV

@Composable
fun BookScreen(model: NewGameViewModel = viewModel()) {
    // remember keeps the object that yyList held on first composition; if the property is later
    // assigned a new object, this screen keeps reading the old one.
    val list = remember { model.yyList }

    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // 空数据时显示空视图
        if (list.isEmpty()) {
            // An empty list still produces one item, so the column is never blank.
            item { EmptyDataView() }
        } else {
            // Each row gets the fixed group value 0.
            items(list.size) { index ->
                YYItem(index,0, list[index])
            }
        }
    }

    // The Unit key makes this run only once per entry into composition, not on recomposition; xysf
    // is called before xyyy.
    LaunchedEffect(Unit) {
        model.xysf()
        model.xyyy()
    }
}

/**
 * 时间标签
 */
@Composable
fun YYTimeLabel(time: String?) {
    // The image and the text share one 144×24 dp box, so the label is centred on top of the
    // background picture.
    Box(
        modifier = Modifier
            .width(144.dp)
            .height(24.dp),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = R.mipmap.book_time),
            contentDescription = null,
            modifier = Modifier
                .width(144.dp)
                .height(24.dp)
        )
        // A null time still renders, as " 上线" with a leading space.
        T(
            text = "${time ?: ""} 上线",
            modifier = Modifier,
            color = Color.White,
            fontSize = 13
        )
    }
}

/**
 * 单个预约项组件
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun YYItem(index: Int,group:Int, vo: GameAppointmentListVo.DataBean,model: NewGameViewModel = viewModel()) {
    // The context is used only to read the screen density for the icon's corner radius.
    val context = LocalContext.current
    val c2 = colorResource(id = R.color.c2)
    // 点击事件逻辑
    val onClick: () -> Unit = {
        MMKV.defaultMMKV().encode("GAME_DETAIL_BOOK", vo.gameid)
        MMKV.defaultMMKV().encode("GAME_DETAIL_BOOK_STATUS", vo.status)
        ComposeNewGameActivity.goGameDetail(vo.gameid, vo.game_type)
    }
    // A tap anywhere on the 88 dp row stores gameid and status under two MMKV keys, then navigates
    // to the detail page with gameid and game_type.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 0.dp)
            .height(88.dp)
            .click { onClick() }
    ) {
        val (gameIconRef, nameRef, tagRef, genreRef, countRef, statusRef) = createRefs()

        // 1. 游戏图标
        GlideImage(
            model = vo.gameicon,
            contentDescription = null,
            modifier = Modifier
                .size(66.dp)
                .constrainAs(gameIconRef) {
                    // Linking to both top and bottom centres the 66 dp icon vertically in the 88
                    // dp row. Its corner radius below is 12 dp turned into pixels, so a density of
                    // 2.75 gives 33.
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            requestBuilderTransform = {
                it.transform(RoundedCorners((12 * context.resources.displayMetrics.density).toInt()))
            }
        )

        // 2. 游戏名称
        T(
            text = vo.gamename_a ?: "",
            modifier = Modifier.constrainAs(nameRef) {
                // The name, tag and genre rows each start 8 dp right of the icon, and each is
                // placed under the one before it.
                start.linkTo(gameIconRef.end, margin = 8.dp)
                top.linkTo(gameIconRef.top)
            },
            color = c2,
            fontSize = 16,
            true
        )

        // 3. 游戏标签
        T(
            text = (vo.gamename_b ?: "")+if (vo.game_type=="3") " H5游戏" else "",
            modifier = Modifier.constrainAs(tagRef) {
                // A game_type of "3" appends " H5游戏". With a null gamename_b that yields " H5游戏",
                // with a leading space.
                start.linkTo(gameIconRef.end, margin = 8.dp)
                top.linkTo(nameRef.bottom)
            },
            fontSize = 14,
            color = CFF9100
        )

        // 4. 游戏类型
        T(
            text = vo.genre_str ?: "",
            modifier = Modifier.constrainAs(genreRef) {
                start.linkTo(gameIconRef.end, margin = 8.dp)
                top.linkTo(tagRef.bottom)
            },
            fontSize = 12,
            color = colorResource(id = R.color.c80)
        )

        // 5. 预约人数，多色文本
        Text(
            text = buildAnnotatedString {
                // The two spans colour the count and the suffix separately. A reserve_count of 120
                // shows "120" in red, followed by " 人已预约" in grey.
                withStyle(SpanStyle(color = Color(0xFFFF0023), fontSize = 12.sp)) {
                    append(vo.reserve_count.toString())
                }
                withStyle(SpanStyle(color = Color(0xFF808080), fontSize = 12.sp)) {
                    append(" 人已预约")
                }
            },
            modifier = Modifier.constrainAs(countRef) {
                // The count's right edge lines up with the end of the name text, and its bottom
                // lines up with the icon's bottom.
                end.linkTo(nameRef.end)
                bottom.linkTo(gameIconRef.bottom)
            },
            color = colorResource(id = R.color.c80),
            fontSize = 12.sp
        )

        // 6. 预约状态按钮
        Box(
            modifier = Modifier
                .width(56.dp)
                .height(28.dp)
                .background(
                    brush = if (vo.status != 0)
                        Brush.linearGradient(listOf(Color(0xFFCCCCCC), Color(0xFFAAAAAA)))
                    else
                        Brush.linearGradient(listOf(Color(0xFF288DFF), Color(0xFF0054FF))),
                    shape = RoundedCornerShape(12.dp)
                )
                .click {
                    // The model used here is YYItem's own default parameter, because BookScreen
                    // does not pass its model down. Above this, any nonzero status draws the grey
                    // gradient, and only status 0 draws the blue one.
                    model.reserve(vo.gameid)
                }
                .constrainAs(createRef()) {
                    // The button is pinned to the row's end and centred vertically.
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            contentAlignment = Alignment.Center
        ) {
            T(
                text = when (vo.status) {
                    1 -> "已预约"
                    10 -> "已上线"
                    else -> "预约"
                },
                modifier = Modifier,
                color = Color.White,
                fontSize = 13
            )
        }
    }
}
