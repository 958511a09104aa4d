/*
 * Shows the home page: a header bar above a vertical list of games, fetched from the server twelve
 * at a time. refresh builds a fresh adapter and asks for page 1. Scrolling near the end calls
 * loadMore, which bumps page and asks for the next one, and both paths go through getGameList.
 * isLoading and isNoMore, shared by these steps, stop a second request while one is running or
 * after a short page. Choosing a header menu tab sets menuId and refreshes, so the list follows
 * the selected tab.
 */
package com.sy277.v21.ui

import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sy277.app.base.BaseRecyclerAdapter
import com.sy277.app.core.data.model.InitDataVo
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app.core.data.model.splash.SplashVo
import com.sy277.app.core.view.login.LoginActivity
import com.sy277.app.core.view.message.MessageMainFragment
import com.sy277.app.databinding.FragmentMainBinding
import com.sy277.app.model.UserInfoModel
import com.sy277.app1.AppModel
import com.sy277.app1.core.view.game.holder.GameFirstNormalItemHolder
import com.sy277.jp.api.JPApiHelper
import com.sy277.v21.ui.holder.JPGameHolder
import com.sy277.v26.model.GameFirstItemVo
import com.sy277.v26.widget.HeaderNavigationLayout
import kotlinx.coroutines.launch
import ui.fragment.SupportFragment

/**
 * 首页: header (search, download, message, menu tabs) above the server's game list, paged by 12.
 * A game with a big picture is shown as a JP card, the others as normal rows.
 */
class MainFragment : SupportFragment() {

    companion object {
        /**
         * Header colours and icons from the init data; read by HeaderNavigationLayout when it is
         * created, so it must be set before this page's view is.
         */
        var header: SplashVo.AppStyleVo.HeaderInfo? = null
    }

    /**
     * Binding of the current view. It is null after onDestroyView, so the vb?. calls below do
     * nothing once the view is gone.
     */
    private var vb: FragmentMainBinding? = null
    /**
     * Replaced on every refresh; getGameList compares against it to drop answers meant for an
     * older list.
     */
    private var adapter: BaseRecyclerAdapter? = null
    private var page = 1
    private var isLoading = false
    /**
     * Set when a page comes back with fewer than 12 games, and cleared only by refresh.
     */
    private var isNoMore = false

    //menu tab of the header whose games are listed, null for the default list
    private var menuId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentMainBinding.inflate(inflater, container, false)
        vb = b
        b.hnl.cb = object : HeaderNavigationLayout.OnTabListener {
            override fun onTabClick(type: String?) {
                // Only the "message" tab type is handled here; other types are ignored.
                if (type == "message") {
                    //消息 (login first)
                    if (UserInfoModel.getInstance().isLogined) {
                        start(MessageMainFragment())
                    } else {
                        startActivity(Intent(requireContext(), LoginActivity::class.java))
                    }
                }
            }

            override fun onPageChange(index: Int, menu: InitDataVo.MenuItem) {
                // The tab's popup_id is sent as menu_id on every later request until another tab
                // is chosen.
                menuId = menu.popup_id
                refresh()
            }
        }
        b.rlv.layoutManager = LinearLayoutManager(requireContext())
        b.rlv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lm = recyclerView.layoutManager as LinearLayoutManager
                val count = recyclerView.adapter?.itemCount ?: 0
                // Loads the next page while scrolling down once the last visible row is within the
                // final two. With 12 rows this happens from row index 10.
                if (dy > 0 && lm.findLastVisibleItemPosition() >= count - 2) {
                    loadMore()
                }
            }
        })
        if (AppModel.homeGrayMode) {
            //首页灰色模式
            val paint = Paint()
            // Zero saturation turns every colour grey. Drawing the whole root through a hardware
            // layer with this paint greys the entire page at once.
            paint.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
            b.root.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
        }
        refresh()
        return b.root
    }

    override fun onDestroyView() {
        vb = null
        super.onDestroyView()
    }

    /**
     * 首页 tab tapped again: back to the top of the list.
     */
    fun backToRecyclerTop() {
        vb?.rlv?.scrollToPosition(0)
    }

    private fun refresh() {
        page = 1
        isNoMore = false
        val a = BaseRecyclerAdapter.Builder()
            .bind(GameFirstItemVo::class.java, GameFirstNormalItemHolder(requireContext()))
            .bind(GameInfoVo::class.java, JPGameHolder(requireContext()))
            .build()
        adapter = a
        vb?.rlv?.adapter = a
        getGameList()
    }

    private fun loadMore() {
        if (isLoading || isNoMore) return
        page++
        getGameList()
    }

    private fun getGameList() {
        isLoading = true
        // pagecount 12 must match the size check below that decides isNoMore.
        val map = hashMapOf("api" to "game_list", "page" to page.toString(), "pagecount" to "12")
        menuId?.let { map["menu_id"] = it }
        // Captures the adapter this request belongs to, for the staleness check after the call
        // returns.
        val a = adapter
        viewLifecycleOwner.lifecycleScope.launch {
            val r = JPApiHelper.apiCall<List<GameInfoVo>>(map)
            isLoading = false
            // a newer refresh replaced the adapter meanwhile
            if (a !== adapter) return@launch
            val list = r?.data
            if (r?.isStateOK() != true || list == null) return@launch
            if (list.size < 12) {
                isNoMore = true
            }
            // Games with a picture go in as GameInfoVo, drawn by JPGameHolder. The rest are
            // wrapped in GameFirstItemVo for GameFirstNormalItemHolder.
            a?.addAllData(list.map { if (!it.pic.isNullOrEmpty()) it else GameFirstItemVo(it) })
            a?.notifyDataSetChanged()
        }
    }
}
