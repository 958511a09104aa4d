/*
 * Lists up to 50 games of the genre in the static defaultGenreId, loaded in one request with no
 * paging. loadGenre runs when the view is created and when the parent shows the page again. It
 * skips the request when loadedGenreId already matches, so changing defaultGenreId before the page
 * is shown is what brings in a new list.
 */
package com.sy277.v21.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.sy277.app.base.BaseRecyclerAdapter
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app.databinding.FragmentFindGameCenterBinding
import com.sy277.app1.core.view.game.holder.GameFirstNormalItemHolder
import com.sy277.jp.api.JPApiHelper
import com.sy277.v26.model.GameFirstItemVo
import kotlinx.coroutines.launch
import ui.fragment.SupportFragment

/**
 * 发现页的游戏分类: the games of one genre ("0" = all genres).
 */
class NewFindGameCenterFragment : SupportFragment() {

    companion object {
        /** genre shown the next time this page is shown */
        var defaultGenreId: String = "0"
    }

    private var vb: FragmentFindGameCenterBinding? = null
    /**
     * Genre of the list on screen. It is cleared in onDestroyView so that a rebuilt view loads
     * again.
     */
    private var loadedGenreId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentFindGameCenterBinding.inflate(inflater, container, false)
        vb = b
        b.rlv.layoutManager = LinearLayoutManager(requireContext())
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadGenre()
    }

    override fun onDestroyView() {
        vb = null
        loadedGenreId = null
        super.onDestroyView()
    }

    /** Loads defaultGenreId's games unless they are the ones shown. */
    internal fun loadGenre() {
        // Does nothing without a view, for example when the parent calls before onCreateView has
        // run.
        val b = vb ?: return
        val genreId = defaultGenreId
        if (genreId == loadedGenreId) return
        loadedGenreId = genreId
        // Each genre gets a fresh adapter, so a late answer for an earlier genre fills only that
        // detached adapter.
        val adapter = BaseRecyclerAdapter.Builder()
            .bind(GameFirstItemVo::class.java, GameFirstNormalItemHolder(requireContext()))
            .build()
        b.rlv.adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch {
            val r = JPApiHelper.apiCall<List<GameInfoVo>>(
                hashMapOf("api" to "game_list", "genre_id" to genreId, "page" to "1", "pagecount" to "50")
            )
            val list = r?.data
            if (r?.isStateOK() != true || list == null) return@launch
            adapter.addAllData(list.map { GameFirstItemVo(it) })
            adapter.notifyDataSetChanged()
        }
    }
}
