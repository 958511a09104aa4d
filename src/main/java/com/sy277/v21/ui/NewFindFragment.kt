/*
 * Runs the find page, which switches between a game center overlay and a vertical pager of game
 * videos. The static index picks which one is shown. showIndex applies it on view creation, on
 * each tab tap and whenever the page is unhidden, and it adds the game center child on first use.
 * Videos arrive ten per request through getVideoList, with page, isLoading and isNoMore guarding
 * paging. A separate request fills the coupons that VideoAdapter shows for videos without their
 * own. The adapter's callbacks send coupon claims, likes, comments and shares back to this
 * fragment.
 */
package com.sy277.v21.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.sy277.app.R
import com.sy277.app.core.data.model.coupon.CouponListVo
import com.sy277.app.core.tool.ToastT
import com.sy277.app.core.view.login.LoginActivity
import com.sy277.app.core.view.main.MainActivity
import com.sy277.app.databinding.FragmentNewFindBinding
import com.sy277.app.model.UserInfoModel
import com.sy277.jp.api.JPApiHelper
import com.sy277.v21.data.VideoItemBean
import com.sy277.v21.ui.adapter.VideoAdapter
import kotlinx.coroutines.launch
import ui.fragment.SupportFragment

/**
 * 发现页: the game videos one per page (vertical pager, 10 per request), and the game center
 * (分类) over it.
 */
class NewFindFragment : SupportFragment() {

    companion object {
        /** 0: 分类 (NewFindGameCenterFragment), 1: 视频; applied whenever this page is shown */
        var index = 1
    }

    /**
     * Null after onDestroyView; showIndex checks it and does nothing when there is no view.
     */
    private var vb: FragmentNewFindBinding? = null
    /**
     * Created once per fragment instance, so it is kept when the view is rebuilt and is attached
     * again in onCreateView.
     */
    private val adapter = VideoAdapter()
    private var page = 1
    private var isLoading = false
    private var isNoMore = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentNewFindBinding.inflate(inflater, container, false)
        vb = b
        b.vp.adapter = adapter
        b.vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                VideoAdapter.currentIndex = position
                // Selecting one of the last two pages asks for more; with 10 videos loaded, that
                // happens at position 8.
                if (position >= adapter.itemCount - 2) {
                    loadMore()
                }
            }
        })
        adapter.couponCB = { bean, position -> getCoupon(bean, position) }
        adapter.likeCB = { bean, position -> like(bean, position) }
        // Comments open MainActivity's dialog, and nothing happens when the host is another
        // activity.
        adapter.commentCB = { bean, _ -> (activity as? MainActivity)?.showCommentDialog(bean) }
        adapter.shareCB = { bean -> share(bean) }
        b.tvTabGame.setOnClickListener {
            index = 0
            showIndex()
        }
        b.tvTabVideo.setOnClickListener {
            index = 1
            showIndex()
        }
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showIndex()
        getFallbackCoupons()
        getVideoList()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            showIndex()
        }
    }

    override fun onDestroyView() {
        vb = null
        super.onDestroyView()
    }

    private fun showIndex() {
        val b = vb ?: return
        val isGame = index == 0
        b.flGame.visibility = if (isGame) View.VISIBLE else View.GONE
        b.tvTabGame.setTextColor(ContextCompat.getColor(requireContext(), if (isGame) R.color.main else R.color.c80))
        b.tvTabVideo.setTextColor(ContextCompat.getColor(requireContext(), if (isGame) R.color.c80 else R.color.main))
        if (isGame) {
            // Reuses the child already in flGame; its loadGenre reloads only when the genre
            // changed. Otherwise a new child is added.
            val f = childFragmentManager.findFragmentById(R.id.flGame) as? NewFindGameCenterFragment
            if (f == null) {
                childFragmentManager.beginTransaction()
                    .add(R.id.flGame, NewFindGameCenterFragment())
                    .commitAllowingStateLoss()
            } else {
                f.loadGenre()
            }
        }
    }

    private fun loadMore() {
        if (isLoading || isNoMore) return
        page++
        getVideoList()
    }

    private fun getVideoList() {
        isLoading = true
        // Copies page so the result is matched to the page it asked for, even if page changes
        // meanwhile.
        val p = page
        viewLifecycleOwner.lifecycleScope.launch {
            val r = JPApiHelper.apiCall<List<VideoItemBean>>(
                hashMapOf("api" to "video_list", "page" to p.toString(), "pagecount" to "10")
            )
            isLoading = false
            val list = r?.data
            if (r?.isStateOK() != true || list == null) {
                // A failed later page undoes the increment from loadMore, so the same page is
                // asked for next time. A failed page 1 leaves the pager as it was.
                if (p > 1) page--
                return@launch
            }
            // A short page, for example 7 of 10, ends paging, since nothing here resets isNoMore.
            if (list.size < 10) {
                isNoMore = true
            }
            if (p == 1) adapter.setData(list) else adapter.addData(list)
        }
    }

    /** coupons shown on videos that have none of their own */
    private fun getFallbackCoupons() {
        viewLifecycleOwner.lifecycleScope.launch {
            val r = JPApiHelper.apiCall<List<CouponListVo.DataBean>>(hashMapOf("api" to "video_coupon_list"))
            val list = r?.data
            if (r?.isStateOK() == true && list != null) {
                // Stored statically, so one notifyDataSetChanged redraws every visible video with
                // the fallback list.
                VideoAdapter.couponList = list
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun checkLogin(): Boolean {
        if (UserInfoModel.getInstance().isLogined) return true
        startActivity(Intent(requireContext(), LoginActivity::class.java))
        return false
    }

    private fun getCoupon(bean: CouponListVo.DataBean, position: Int) {
        // status 10 marks a claimed coupon and is set below on success. A claimed coupon sends no
        // request, and neither does a logged-out user, for whom checkLogin opens login.
        if (bean.status == 10 || !checkLogin()) return
        viewLifecycleOwner.lifecycleScope.launch {
            val r = JPApiHelper.apiCall<Any>(hashMapOf("api" to "coupon_get", "coupon_id" to bean.coupon_id.toString()))
            if (r?.isStateOK() == true) {
                bean.status = 10
                ToastT.success(r.msg ?: "领取成功")
                adapter.notifyItemChanged(position)
            } else {
                ToastT.error(r?.msg ?: "领取失败")
            }
        }
    }

    /** 点赞, once per video */
    private fun like(bean: VideoItemBean, position: Int) {
        // is_favorite 1 blocks a second like. On success the count is raised locally, for example
        // from 41 to 42, without reloading.
        if (bean.is_favorite == 1 || !checkLogin()) return
        viewLifecycleOwner.lifecycleScope.launch {
            val r = JPApiHelper.apiCall<Any>(hashMapOf("api" to "video_like", "gameid" to (bean.gameid ?: 0).toString()))
            if (r?.isStateOK() == true) {
                bean.is_favorite = 1
                bean.favorite_count = bean.favorite_count + 1
                adapter.notifyItemChanged(position)
            } else {
                ToastT.error(r?.msg)
            }
        }
    }

    private fun share(bean: VideoItemBean) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, (bean.gamename ?: bean.gamename_a ?: "") + " - " + getString(R.string.app_277_name))
        startActivity(Intent.createChooser(intent, "分享"))
    }
}
