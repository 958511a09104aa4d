/*
 * Provides the building blocks of the search screen: the shared search bar, the header that adds
 * type tabs, the history, hot-keyword and suggested-game sections, padded wrappers around result
 * rows, and the end-of-list and paging footers. Every action is forwarded to SearchVM (search,
 * changeType, history edits, loadMore). Sections that call viewModel() themselves get the SearchVM
 * of the current ViewModelStoreOwner. Opening a suggested game goes through openGame, which
 * records history before the jump and, for a reserved game, also writes MMKV keys.
 */
package com.sy277.v27.search

import android.app.Activity
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.sy277.app.R
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app1.core.view.game.NewGameDetailInfoFragment
import com.sy277.app1.model.main.recommend.ZDYItem
import com.sy277.jp.CF3
import com.sy277.jp.CFF5342
import com.sy277.jp.CFF9100
import com.sy277.jp.RCS10
import com.sy277.jp.RCS15
import com.sy277.jp.c2
import com.sy277.jp.c3
import com.sy277.jp.c6
import com.sy277.jp.c9
import com.sy277.jp.f5
import com.sy277.jp.white
import com.sy277.v27.JPSearchActivity
import com.sy277.v31.T
import com.sy277.v31.click
import com.tencent.mmkv.MMKV

/**
 * Each pair is a type code and its label; the code goes to vm.changeType and is compared with
 * searchType to pick the highlighted tab.
 */
private val TYPE_NAMES = listOf(1 to "游戏", 2 to "礼包", 3 to "开服", 4 to "H5")

/**
 * 顶部搜索栏: 返回, 输入框, 搜索; 结果页下方为类型切换
 */
@Composable
fun SearchStickyHeader(vm: SearchVM, showState: Boolean, hintText: String, searchType: Int) {
    val context = LocalContext.current
    Column(
        Modifier
            .fillMaxWidth()
            .background(white)
    ) {
        // The bar shows vm.input; clearing to empty text, by typing or with the clear icon, calls
        // vm.clearInput.
        SearchBar(
            value = vm.input.value,
            hint = hintText,
            onValueChange = {
                vm.input.value = it
                if (it.isEmpty()) vm.clearInput()
            },
            onClear = { vm.clearInput() },
            onBack = { (context as? Activity)?.finish() },
            onSearch = { vm.search(vm.input.value) }
        )
        // The type row is drawn only while showState is false.
        if (!showState) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp, vertical = 5.dp),
                horizontalArrangement = Arrangement.SpaceAround
            ) {
                // With searchType 2, only the second entry is coloured CFF5342 and passed true as
                // the last argument.
                TYPE_NAMES.forEach { (t, name) ->
                    val selected = t == searchType
                    T(
                        name,
                        Modifier
                            .click { vm.changeType(t) }
                            .padding(horizontal = 10.dp, vertical = 5.dp),
                        if (selected) CFF5342 else c6,
                        15,
                        selected
                    )
                }
            }
        }
    }
}

/** 搜索栏, SearchPage 和 BtZk01SearchPage 共用 */
@Composable
internal fun SearchBar(
    value: String,
    hint: String,
    onValueChange: (String) -> Unit,
    onClear: () -> Unit,
    onBack: () -> Unit,
    onSearch: () -> Unit
) {
    // Holds no state itself: callers own the text and decide what clearing, going back and
    // searching do.
    Row(
        Modifier
            .fillMaxWidth()
            .height(50.dp)
            .padding(end = 15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // click comes before padding, so the whole 44dp square is tappable while the icon is drawn
        // in the inner 24dp.
        Image(
            painterResource(R.drawable.jp_ic_back),
            null,
            Modifier
                .size(44.dp)
                .click(onClick = onBack)
                .padding(10.dp)
        )
        Box(
            Modifier
                .weight(1f)
                .height(34.dp)
                .background(CF3, RCS15)
                .padding(horizontal = 12.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // The hint goes to T only while value is empty, placed in the same Box as the field.
            if (value.isEmpty()) T(hint, Modifier, c9, 14)
            // The 24dp end padding keeps typed text clear of the 18dp clear icon aligned to the
            // box's end; the keyboard's search action calls onSearch, just like the 搜索 item.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 24.dp),
                textStyle = TextStyle(color = c2, fontSize = 14.sp),
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { onSearch() })
            )
            if (value.isNotEmpty()) {
                Image(
                    painterResource(R.drawable.jp_ic_clear),
                    null,
                    Modifier
                        .align(Alignment.CenterEnd)
                        .size(18.dp)
                        .click(onClick = onClear)
                )
            }
        }
        T(
            "搜索",
            Modifier
                .click(onClick = onSearch)
                .padding(start = 12.dp),
            c2,
            15
        )
    }
}

/** 标题行 */
@Composable
private fun SectionTitle(title: String, right: @Composable () -> Unit = {}) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(start = 15.dp, end = 15.dp, top = 15.dp, bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the title take the free width and pushes the right slot to the end.
        T(title, Modifier.weight(1f), c2, 16, true)
        right()
    }
}

/** 关键字标签 */
@Composable
private fun KeyChip(text: String, color: Color = c3, onClick: () -> Unit) {
    // Modifier order matters: the 10dp end padding sits outside the background as spacing between
    // chips, while the click and the inner padding are inside it, so the whole chip is tappable.
    T(
        text,
        Modifier
            .padding(end = 10.dp)
            .background(f5, RCS15)
            .click(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        color,
        13
    )
}

/**
 * 搜索历史: 点击搜索; 删除模式下点击删除单条, 可全部删除
 */
@Composable
fun SearchHistoryItem(
    historyScroll: ScrollState,
    vm: SearchVM,
    deleteState: Boolean,
    history: List<String>
) {
    Column(Modifier.fillMaxWidth()) {
        SectionTitle("历史搜索") {
            // In delete mode the header calls clearHistory or leaves delete mode; otherwise the
            // icon sets deleteState to true.
            if (deleteState) {
                T("全部删除", Modifier.click { vm.clearHistory() }.padding(end = 15.dp), c6, 13)
                T("完成", Modifier.click { vm.deleteState.value = false }, CFF5342, 13)
            } else {
                Image(
                    painterResource(R.drawable.jp_ic_delete),
                    null,
                    Modifier
                        .size(18.dp)
                        .click { vm.deleteState.value = true }
                )
            }
        }
        Row(
            Modifier
                .fillMaxWidth()
                .horizontalScroll(historyScroll)
                .padding(horizontal = 15.dp)
        ) {
            history.toList().forEach {
                // In delete mode each entry gets a " ×" suffix and a tap removes it; otherwise a
                // tap searches it.
                KeyChip(if (deleteState) "$it ×" else it) {
                    if (deleteState) vm.deleteHistory(it) else vm.search(it)
                }
            }
        }
    }
}

/** 热门搜索: 前三个高亮 */
@Composable
fun SearchHotItem(scroll1: ScrollState, title1: String, hots: List<String>) {
    // viewModel() returns the SearchVM held by the nearest ViewModelStoreOwner, so this section
    // shares state with any other caller under the same owner.
    val vm: SearchVM = viewModel()
    Column(Modifier.fillMaxWidth()) {
        SectionTitle(title1)
        Row(
            Modifier
                .fillMaxWidth()
                .horizontalScroll(scroll1)
                .padding(horizontal = 15.dp)
        ) {
            // Indexes 0 to 2 are coloured CFF5342 and the rest c3; e.g. the fourth keyword (index
            // 3) is not highlighted.
            hots.forEachIndexed { i, s ->
                KeyChip(s, if (i < 3) CFF5342 else c3) { vm.search(s) }
            }
        }
    }
}

/**
 * 大家都在玩(横向图标) + 热门游戏(列表)
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun SearchGuestsItem(
    scroll2: ScrollState,
    guests: List<GameInfoVo>,
    games: List<GameInfoVo>,
    title2: String,
    title3: String
) {
    val vm: SearchVM = viewModel()
    Column(Modifier.fillMaxWidth()) {
        // Each section is skipped, title included, when its list is empty.
        if (guests.isNotEmpty()) {
            SectionTitle(title2)
            Row(
                Modifier
                    .fillMaxWidth()
                    .horizontalScroll(scroll2)
                    .padding(horizontal = 10.dp)
            ) {
                guests.forEach { vo ->
                    Column(
                        Modifier
                            .width(70.dp)
                            .click { openGame(vm, vo) },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The placeholder drawable shows while the icon loads.
                        GlideImage(
                            model = vo.gameicon,
                            contentDescription = null,
                            modifier = Modifier
                                .size(56.dp)
                                .clip(RCS10),
                            requestBuilderTransform = { it.placeholder(R.drawable.hui_shape_game_icon_r15) }
                        )
                        Spacer(Modifier.height(5.dp))
                        Text(
                            vo.gamename_a ?: (vo.gamename ?: ""),
                            color = c3,
                            fontSize = 12.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            }
        }
        if (games.isNotEmpty()) {
            SectionTitle(title3)
            games.forEach {
                Box(Modifier.padding(horizontal = 15.dp, vertical = 5.dp)) {
                    SearchResultGame(it, vm)
                }
            }
        }
    }
}

/** 与结果行相同: 记录历史, 预约游戏记录预约信息(需登录), 打开详情 */
private fun openGame(vm: SearchVM, vo: GameInfoVo) {
    vm.addHistory(vo.gamename_a)
    // Only for game_reserve 1 are the game id (as a string) and status 0 written to the default
    // MMKV instance under the GAME_DETAIL_BOOK keys, and jump is then passed true; any other value
    // skips the writes and passes false.
    if (vo.game_reserve == 1) {
        val mmkv = MMKV.defaultMMKV()
        mmkv.encode("GAME_DETAIL_BOOK", vo.gameid.toString())
        mmkv.encode("GAME_DETAIL_BOOK_STATUS", 0)
    }
    JPSearchActivity.jump(
        NewGameDetailInfoFragment.newInstance(vo.gameid, vo.game_type),
        vo.game_reserve == 1
    )
}

/**
 * Uses the same 15dp/5dp padding as the other result wrappers, around a ZDYItem row.
 */
@Composable
fun SearchZdyGameItem(item: ZDYItem) {
    Box(Modifier.padding(horizontal = 15.dp, vertical = 5.dp)) {
        ZdySearchResultGame(item)
    }
}

@Composable
fun SearchTipsItem(tips: String) {
    T(
        tips,
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 8.dp),
        CFF9100,
        13
    )
}

/** 游戏 */
@Composable
fun SearchResultItem1(vo: GameInfoVo) {
    // The four SearchResultItem wrappers follow the TYPE_NAMES codes 1 to 4 by their labels; 1 and
    // 4 both use SearchResultGame, 2 uses SearchResultCard and 3 uses SearchResultServer.
    Box(Modifier.padding(horizontal = 15.dp, vertical = 5.dp)) {
        SearchResultGame(vo)
    }
}

/** 礼包 */
@Composable
fun SearchResultItem2(vo: GameInfoVo) {
    Box(Modifier.padding(horizontal = 15.dp, vertical = 5.dp)) {
        SearchResultCard(vo)
    }
}

/** 开服 */
@Composable
fun SearchResultItem3(vo: GameInfoVo) {
    Box(Modifier.padding(horizontal = 15.dp, vertical = 5.dp)) {
        SearchResultServer(vo)
    }
}

/** H5 */
@Composable
fun SearchResultItem4(vo: GameInfoVo) {
    Box(Modifier.padding(horizontal = 15.dp, vertical = 5.dp)) {
        SearchResultGame(vo)
    }
}

@Composable
fun SearchNoMoreItem() {
    Box(
        Modifier
            .fillMaxWidth()
            .padding(15.dp),
        contentAlignment = Alignment.Center
    ) {
        T("没有更多了", Modifier, c9, 12)
    }
}

/** 出现在列表底部时加载下一页 */
@Composable
fun SearchPagingItem(vm: SearchVM, page: Int) {
    Box(
        Modifier
            .fillMaxWidth()
            .padding(15.dp),
        contentAlignment = Alignment.Center
    ) {
        T("加载中...", Modifier, c9, 12)
    }
    // loadMore runs when this footer first enters composition and again whenever page changes;
    // unlike BtZk01SearchPage, this footer does not raise the page itself, so the caller supplies
    // the page it keys on.
    LaunchedEffect(page) {
        vm.loadMore()
    }
}

/** 无结果时的推荐游戏 */
@Composable
fun SearchNoResultItem(vo: GameInfoVo) {
    // Same layout as SearchResultItem1.
    Box(Modifier.padding(horizontal = 15.dp, vertical = 5.dp)) {
        SearchResultGame(vo)
    }
}
