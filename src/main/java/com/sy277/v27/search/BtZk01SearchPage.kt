/*
 * Builds the search screen for two game searches, chosen by JPSearchActivity.searchType and driven
 * entirely by BtZkSearchVM state. The search bar writes vm.kw and clears results when the text
 * becomes empty; a search copies the keyword into SearchVM.kw before calling vm.searchClick. Below
 * an optional tips line, a lazy list shows the results and then a footer: an end marker once
 * noMore is set, otherwise a loading row that requests the next page.
 */
package com.sy277.v27.search

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.sy277.jp.c9
import com.sy277.jp.white
import com.sy277.v27.JPSearchActivity
import com.sy277.v31.T

/**
 * 福利币游戏(searchType 1) / 0.1折专属券游戏(searchType 2) 搜索
 */
@Composable
fun BtZk01SearchPage(vm: BtZkSearchVM) {
    val context = LocalContext.current
    val kw by remember { vm.kw }
    val tips by remember { vm.tips }
    val noMore by remember { vm.noMore }
    val list = remember { vm.list }
    // Any searchType other than 1 gets the second hint, not just 2.
    val hint = if (JPSearchActivity.searchType == 1) "搜索可使用福利币的游戏" else "搜索可使用0.1折专属券的游戏"
    Column(
        Modifier
            .fillMaxSize()
            .background(white)
    ) {
        SearchBar(
            value = kw,
            hint = hint,
            onValueChange = {
                vm.kw.value = it
                if (it.isEmpty()) vm.clearInput()
            },
            onClear = {
                vm.kw.value = ""
                vm.clearInput()
            },
            onBack = { (context as? Activity)?.finish() },
            onSearch = {
                SearchVM.kw = vm.kw.value
                vm.searchClick()
            }
        )
        if (tips.isNotEmpty()) SearchTipsItem(tips)
        LazyColumn(
            Modifier.fillMaxSize(),
            state = vm.listState
        ) {
            items(list.size) {
                Box(Modifier.padding(horizontal = 15.dp, vertical = 5.dp)) {
                    SearchResultGame(list[it])
                }
            }
            // An empty list gets no footer, so an empty result neither shows loading nor starts
            // paging.
            if (list.isNotEmpty()) {
                if (noMore) {
                    item { SearchNoMoreItem() }
                } else {
                    item {
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .padding(15.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            T("加载中...", Modifier, c9, 12)
                        }
                        // 每加载完一页(列表变长)再取下一页
                        LaunchedEffect(list.size) {
                            vm.page.intValue += 1
                            vm.loadMore()
                        }
                    }
                }
            }
        }
    }
}
