/*
 * Renders the search screen as a single lazy list that switches between a discovery view and a
 * results view. Each state holder or list is taken from the SearchVM once through remember, and
 * reads through the delegates still follow later changes. A sticky header stays on top, and
 * showState chooses which sections follow it. On first composition a launched effect starts the
 * view-model's data loading.
 */
package com.sy277.v27.search

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.sy277.jp.white
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * The opt-in is needed because stickyHeader is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SearchPage(vm: SearchVM) {

    // remember keeps the holder object, not a snapshot of its value, so vm must hand out the same
    // holder across recompositions.
    val hintText by remember { vm.hintTextState }
    val history = remember { vm.history }
    val hots = remember { vm.hots }
    val guests = remember { vm.guests }
    val games = remember { vm.games }
    val historyScroll = remember { vm.historyScroll }
    val scroll1 = remember { vm.scroll1 }
    val scroll2 = remember { vm.scroll2 }
    var searchType by remember { vm.searchType }
    val title1 by remember { vm.title1 }
    val title2 by remember { vm.title2 }
    val title3 by remember { vm.title3 }
    var showState by remember { vm.showState }
    val tips by remember { vm.tips }
    val resultState by remember { vm.resultState }
    val results1 = remember { vm.results1 }
    val noResult = remember { vm.noResult }
    var deleteState by remember { vm.deleteState }
    var page by remember { vm.page }
    val noMore by remember { vm.noMore }
    val zdyGames = remember { vm.zdyGames }
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(white),
        state = vm.listState
    ) {
        // The header takes showState and searchType so it can reflect the current view and search
        // mode.
        stickyHeader {
            SearchStickyHeader(vm, showState,hintText, searchType)
        }
        // True shows history, hot and guest sections; false shows custom games, tips and results.
        if (showState) {
            if (history.isNotEmpty()) item {
                SearchHistoryItem(
                    historyScroll = historyScroll,
                    vm = vm,
                    deleteState = deleteState,
                    history = history
                )
            }
            if (hots.isNotEmpty()) item {
                SearchHotItem(scroll1, title1, hots)
            }
            // Unlike history and hots, this item is added even when guests or games are empty.
            item {
                SearchGuestsItem(scroll2, guests, games, title2, title3)
            }
        } else {

            // Custom game rows always come before tips and results.
            if(zdyGames.isNotEmpty()){
                items(zdyGames.size){
                    SearchZdyGameItem(zdyGames[it])
                }
            }
            if (tips.length > 0) {
                item {
                    SearchTipsItem(tips)
                }
            }
            // When false, noResult entries replace the results and no paging or end item is added.
            if (resultState) {
                // A searchType outside 1 to 4 adds no result rows but still adds the paging or end
                // item.
                when (searchType) {
                    1 -> items(results1.size) {
                        SearchResultItem1(results1[it])
                    }

                    2 -> items(results1.size) {
                        SearchResultItem2(results1[it])
                    }

                    3 -> items(results1.size) {
                        SearchResultItem3(results1[it])
                    }

                    4 -> items(results1.size) {
                        SearchResultItem4(results1[it])
                    }
                }
                if (noMore) {
                    item { SearchNoMoreItem() }
                } else {
                    item {
                        SearchPagingItem(vm, page)
                    }
                }
            } else
                items(noResult.size) {
                    SearchNoResultItem(
                        noResult[it]
                    )
                }
        }
    }
    // Keyed on Unit, so it runs once per entry into composition and is cancelled when the page
    // leaves it.
    LaunchedEffect(Unit) {
        vm.initData()
        delay(500)
        withContext(Dispatchers.Main) {

        }
    }

}
