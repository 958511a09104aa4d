/*
 * Backs a search screen that shows either an index page (history, hot words, two game lists) or
 * keyword results, switched by showState. initData reads the stored history from MMKV each time
 * and requests "search_index" until one call succeeds. search trims the keyword, stores it in the
 * companion kw, switches to results and sends a page-1 "search_all" request plus a separate
 * "search_zdy" request. loadMore and changeType reuse doSearch, and lastJob tracks only the latest
 * search request. History is kept newest-first, capped at 10, and written back to MMKV as JSON
 * after every change.
 */
package com.sy277.v27.search

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app1.model.main.recommend.ZDYItem
import com.sy277.jp.api.JPApiHelper
import com.sy277.jp.vm.BaseJPVM
import com.sy277.v27.JPSearchActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Job

/**
 * 搜索页: 首页(历史, 热搜, 大家都在玩, 热门游戏) 和 关键字搜索结果
 */
class SearchVM : BaseJPVM() {
    val listState: LazyListState = LazyListState()
    val input: MutableState<String> = mutableStateOf("")
    /**
     * Replaced by the index hint only when that hint is non-empty, so this default stays
     * otherwise.
     */
    val hintTextState: MutableState<String> = mutableStateOf("搜索游戏")

    val history: SnapshotStateList<String> = mutableStateListOf()
    /**
     * Reset to false when a search starts, when the last history item is deleted and on
     * clearHistory.
     */
    val deleteState: MutableState<Boolean> = mutableStateOf(false)
    val historyScroll: ScrollState = ScrollState(0)

    val title1: MutableState<String> = mutableStateOf("热门搜索")
    val hots: SnapshotStateList<String> = mutableStateListOf()
    val scroll1: ScrollState = ScrollState(0)
    val title2: MutableState<String> = mutableStateOf("大家都在玩")
    val guests: SnapshotStateList<GameInfoVo> = mutableStateListOf()
    val scroll2: ScrollState = ScrollState(0)
    val title3: MutableState<String> = mutableStateOf("热门游戏")
    val games: SnapshotStateList<GameInfoVo> = mutableStateListOf()

    /** true: 首页; false: 搜索结果 */
    val showState: MutableState<Boolean> = mutableStateOf(true)
    /** 结果类型 1游戏 2礼包 3开服 4H5 */
    val searchType: MutableState<Int> = mutableStateOf(JPSearchActivity.type)
    /**
     * Empty, or one of two notices set by doSearch on page 1: no results, or a first result whose
     * name lacks the keyword.
     */
    val tips: MutableState<String> = mutableStateOf("")
    /** true: 有结果; false: 显示 noResult 推荐 */
    val resultState: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Accumulates every loaded page and is cleared only when page 1 is requested or the input is
     * cleared.
     */
    val results1: SnapshotStateList<GameInfoVo> = mutableStateListOf()
    /**
     * Filled with a copy of games when page 1 comes back empty.
     */
    val noResult: SnapshotStateList<GameInfoVo> = mutableStateListOf()
    /**
     * Filled by searchZdy only if its keyword is still the current one when the response arrives.
     */
    val zdyGames: SnapshotStateList<ZDYItem> = mutableStateListOf()
    /** 已加载到的页 */
    val page: MutableIntState = mutableIntStateOf(1)
    /**
     * Starts true, so loadMore does nothing before the first search returns a full page.
     */
    val noMore: MutableState<Boolean> = mutableStateOf(true)

    /**
     * Only doSearch jobs are stored here; searchZdy jobs are not tracked or cancelled.
     */
    private var lastJob: Job? = null
    private var indexLoaded = false

    fun initData() {
        // History is reloaded on every call, even after the index has loaded.
        loadHistory()
        if (indexLoaded) return
        launch({
            val map = newMap()
            map["api"] = "search_index"
            // A null response or null data returns before indexLoaded is set, so the next initData
            // call tries again.
            val data = JPApiHelper.apiCall<SearchIndexVo>(map)?.data ?: return@launch
            indexLoaded = true
            data.hint?.let { if (it.isNotEmpty()) hintTextState.value = it }
            data.hot_title?.let { title1.value = it }
            data.guest_title?.let { title2.value = it }
            data.game_title?.let { title3.value = it }
            hots.clear()
            data.hot_list?.let { hots.addAll(it) }
            guests.clear()
            data.guest_list?.let { guests.addAll(it) }
            games.clear()
            data.game_list?.let { games.addAll(it) }
        })
    }

    /** 搜索关键字, 空关键字不请求 */
    fun search(keyword: String) {
        val key = keyword.trim()
        // A blank keyword such as "  " changes no state at all.
        if (key.isEmpty()) return
        input.value = key
        // kw lives in the companion object, so it is shared by every SearchVM instance.
        kw = key
        deleteState.value = false
        showState.value = false
        doSearch(1)
        searchZdy(key)
    }

    fun changeType(t: Int) {
        if (searchType.value == t) return
        searchType.value = t
        JPSearchActivity.type = t
        // On the index page, or with no keyword, the new type is only stored and used by the next
        // search.
        if (!showState.value && kw.isNotEmpty()) doSearch(1)
    }

    /** 下一页; 请求中或已无更多时忽略 */
    fun loadMore() {
        // The isActive check ignores repeated scroll triggers: with page 2 loaded and page 3 in
        // flight, a second call returns.
        if (noMore.value || lastJob?.isActive == true) return
        doSearch(page.intValue + 1)
    }

    /** 清空输入, 回到首页 */
    fun clearInput() {
        // Cancels the running search job. A searchZdy response that arrives later is dropped
        // because kw is now "".
        lastJob?.cancel()
        input.value = ""
        kw = ""
        showState.value = true
        tips.value = ""
        results1.clear()
        noResult.clear()
        zdyGames.clear()
    }

    private fun doSearch(pageNo: Int) {
        // Cancels the previous request, so a type change or a new search does not have two result
        // streams appending.
        lastJob?.run { if (isActive) cancel() }
        // The keyword and type are captured before launching, so the request uses the values
        // current at call time.
        val key = kw
        val type = searchType.value
        if (pageNo == 1) {
            resultState.value = false
            // noMore is set to true during a page-1 request, so loadMore waits until the first
            // page decides it.
            noMore.value = true
            tips.value = ""
            results1.clear()
            noResult.clear()
        }
        lastJob = launch({
            val map = newMap()
            map["api"] = "search_all"
            // A type code outside 1..4 falls back to "game".
            map["search_type"] = TYPES[type] ?: "game"
            map["list_type"] = "search"
            map["kw"] = key
            map["page"] = pageNo.toString()
            // The page size of 12 must match the size < 12 check below that decides noMore.
            map["pagecount"] = "12"
            val data = JPApiHelper.apiCall<List<GameInfoVo>>(map)?.data
            if (data.isNullOrEmpty()) {
                if (pageNo == 1) {
                    // 无结果: 推荐热门游戏
                    tips.value = "#没有找到相关内容, 为您推荐以下游戏#"
                    // The recommendations are the index's hot games, so this list is empty if
                    // search_index has not loaded.
                    noResult.addAll(games)
                } else {
                    // page keeps its last value here, so it still names the last page that
                    // returned data.
                    noMore.value = true
                }
                return@launch
            }
            if (pageNo == 1) {
                val gname = data[0].gamename
                // The check ignores case: for key "abc", "ABCD" sets no notice, while "xyz" or a
                // null name sets it.
                if (gname == null || !gname.contains(key, true)) {
                    tips.value = "#已为您匹配相似的游戏#"
                }
                resultState.value = true
            }
            results1.addAll(data)
            // page advances only on a non-empty response, so a failed loadMore asks for the same
            // page again.
            page.intValue = pageNo
            // A full page of 12 allows more; for example 7 items marks the end.
            noMore.value = data.size < 12
        })
    }

    private fun searchZdy(key: String) {
        // The list is cleared at once, so old suggestions disappear while the new request runs.
        zdyGames.clear()
        launch({
            val map = newMap()
            map["api"] = "search_zdy"
            map["kw"] = key
            val data = JPApiHelper.apiCall<List<ZDYItem>>(map)?.data ?: return@launch
            // For example, if "a" then "b" are searched and "a"'s response arrives after kw became
            // "b", it is discarded.
            if (key == kw) zdyGames.addAll(data)
        })
    }

    private fun loadHistory() {
        // A missing key decodes to "", which leaves history empty.
        val s = MMKV.defaultMMKV().decodeString(KEY_HISTORY, "")
        history.clear()
        if (!s.isNullOrEmpty()) {
            // The TypeToken carries the List<String> element type that Gson needs to rebuild the
            // list.
            history.addAll(Gson().fromJson<List<String>>(s, object : TypeToken<List<String>>() {}.type))
        }
    }

    private fun saveHistory() {
        MMKV.defaultMMKV().encode(KEY_HISTORY, Gson().toJson(history.toList()))
    }

    /** 记录搜索历史, 最新在前, 最多10条 */
    fun addHistory(name: String?) {
        if (name.isNullOrEmpty()) return
        // Removing before inserting moves a repeated name to the front instead of storing it
        // twice.
        history.remove(name)
        history.add(0, name)
        // With 10 entries, a new name makes 11 and the oldest (last) entry is dropped; a name
        // already present keeps the count at 10.
        while (history.size > 10) history.removeAt(history.lastIndex)
        saveHistory()
    }

    fun deleteHistory(name: String) {
        history.remove(name)
        // Leaves delete mode once nothing remains to delete.
        if (history.isEmpty()) deleteState.value = false
        saveHistory()
    }

    fun clearHistory() {
        history.clear()
        deleteState.value = false
        saveHistory()
    }

    /** search_index 的 data */
    class SearchIndexVo {
        var hint: String? = null
        var hot_title: String? = null
        var hot_list: List<String>? = null
        var guest_title: String? = null
        var guest_list: List<GameInfoVo>? = null
        var game_title: String? = null
        var game_list: List<GameInfoVo>? = null
    }

    companion object {
        private const val KEY_HISTORY = "SEARCH_HISTORY"
        /**
         * Maps the searchType codes to the search_type request value.
         */
        private val TYPES = mapOf(1 to "game", 2 to "card", 3 to "server", 4 to "h5")

        /** 当前搜索关键字, 结果行高亮用 */
        var kw: String = ""
    }
}
