/*
 * Runs paged, keyword-based game searches for a Compose search screen and exposes the results as
 * observable state. searchClick resets the page, list and tips, then calls loadMore, which picks
 * btSearch or zk01Search from JPSearchActivity.searchType. Each search launches a coroutine that
 * builds a request map, calls JPApiHelper.apiCall and updates list, noMore, isEmpty and tips. Both
 * searches share lastJob, so a new first-page request cancels one that is still running.
 */
package com.sy277.v27.search

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.jp.api.JPApiHelper
import com.sy277.jp.vm.BaseJPVM
import com.sy277.v27.JPSearchActivity
import com.sy277.v31.vip.GameList01Data

import kotlinx.coroutines.Job

class BtZkSearchVM : BaseJPVM() {
    val listState: LazyListState = LazyListState()
    val list: SnapshotStateList<GameInfoVo> = mutableStateListOf<GameInfoVo>()
    val isEmpty: MutableState<Boolean> = mutableStateOf(false)
    val page: MutableIntState = mutableIntStateOf(1)
    /**
     * Starts true and is set to false when a request begins. It becomes true again when a page
     * returns fewer than 12 items; for example, 7 results on page 1 means no further pages.
     */
    val noMore: MutableState<Boolean> = mutableStateOf(true)
    val tips: MutableState<String> = mutableStateOf("")
    /**
     * Holds the most recent request from either search kind. It is cancelled only when the new
     * request is for page 1, so a later-page load never cancels a running request.
     */
    private var lastJob: Job? = null
    var kw: MutableState<String> = mutableStateOf("")

    /**
     * The page number p defaults to the current value of page at call time.
     */
    private fun btSearch(kw: String, p: Int = page.intValue) {
        lastJob?.run {
            if (isActive && p == 1) {
                cancel()
            }
        }
        lastJob = launch({
            // An empty keyword returns before any state changes, so the list stays as searchClick
            // or clearInput left it.
            if (kw.isEmpty()) return@launch
            isEmpty.value = false
            noMore.value = false
            val map = newMap()
            map["api"] = "search_all"
            map["search_type"] = "game"
            map["list_type"] = "search"
            map["more"] = "1"
            map["kw"] = kw
            map["page"] = p.toString()
            map["pagecount"] = "12"
            // loadMore calls btSearch only when searchType is 1, so this flag is always sent from
            // that path.
            if (JPSearchActivity.searchType == 1) {
                map["is_benefits_game"] = "1" //1:福利游戏
            }
            val rr = JPApiHelper.apiCall<List<GameInfoVo>>(map)
            val data = rr?.data

            if (data != null) {
                // Page 1 replaces the list contents, while later pages append to them.
                if (p == 1) {
                    list.clear()
                }
                noMore.value = data.size < 12
                if (data.isNotEmpty()) {
                    val gname = data[0].gamename
                    // Only the first result is checked, with a case-sensitive contains. If it
                    // lacks the keyword, the tip marks the results as similar matches.
                    if (gname == null || !gname.contains(kw)) {
                        tips.value = "#已为您匹配相似的游戏#"
                    }
                    list.addAll(data)
                } else if (p == 1) {
                    isEmpty.value = true
                    tips.value = "#没有找到能使用福利币的游戏哦.#"
                }
            } else {
                if (p == 1) {
                    isEmpty.value = true
                    tips.value = "#没有找到能使用福利币的游戏哦.#"
                } else {
                    noMore.value = true
                }
            }
        })

    }

    private fun zk01Search(kw: String, p: Int = page.intValue) {
        lastJob?.run {
            if (isActive && p == 1) {
                cancel()
            }
        }
        lastJob = launch({
            if (kw.isEmpty()) return@launch
            isEmpty.value = false
            noMore.value = false
            val map = newMap()
            map["api"] = "gamelist_discout01"
            map["order"] = "hot"
            map["kw"] = kw
            map["page"] = p.toString()
            map["pagecount"] = "12"
            if (JPSearchActivity.searchType == 1) {
                map["use_bfc_ptb"] = "1"
            }
            val rr = JPApiHelper.apiCall<GameList01Data>(map)
            val data = rr?.data
            // The list is null when either the response or its list field is missing.
            val gameList = data?.list
            if (gameList != null) {
                if (p == 1) {
                    list.clear()
                }
                noMore.value = gameList.size < 12
                if (gameList.isNotEmpty()) {
                    val gname = gameList[0].gamename
                    if (gname == null || !gname.contains(kw)) {
                        tips.value = "#已为您匹配相似的游戏#"
                    }
                    list.addAll(gameList)
                } else if (p == 1) {
                    isEmpty.value = true
                    tips.value = "#没有找到能使用0.1折专属券的游戏哦.#"
                } else {
                    noMore.value = true
                }
            } else {
                if (p == 1) {
                    isEmpty.value = true
                    tips.value = "#没有找到能使用0.1折专属券的游戏哦.#"
                } else {
                    noMore.value = true
                }
            }
        })

    }

    fun searchClick() {
        page.intValue = 1
        list.clear()
        tips.value = ""
        loadMore()
    }

    /**
     * Resets the page, list and tips without sending a request, and leaves isEmpty and noMore
     * unchanged.
     */
    fun clearInput() {
        page.intValue = 1
        list.clear()
        tips.value = ""
    }

    fun loadMore() {
        // Any searchType other than 1 or 2 sends no request.
        if (JPSearchActivity.searchType == 1) {
            // 福利币游戏
            btSearch(kw.value)
        } else if (JPSearchActivity.searchType == 2) {
            // 0.1折专属券游戏
            zk01Search(kw.value)
        }
    }
}
