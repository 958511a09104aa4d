/*
 * Binds one video pager page for each VideoItemBean: the game name, genre, tags or summary, like
 * and comment counts, up to two coupon cards, a one-key download button, the dmView switch and the
 * video player. The QuickAdapter base calls getVB to inflate the page and bindView to fill it.
 * bindView gets a HolderDL through getDownloadListener and passes it, with the item's game info,
 * to OneKeyDownloadHelper, which keeps the download button in step with the download state.
 * Companion fields hold state shared by every instance, and taps on like, comment, share and
 * coupons go to callbacks the owner assigns.
 */
package com.sy277.v21.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.sy277.app.R
import com.sy277.app.core.data.model.coupon.CouponListVo
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.coupon.CouponFragment
import com.sy277.app.databinding.PagerItemVideioBinding
import com.sy277.app.glide.GlideUtils
import com.sy277.app1.core.view.game.NewGameDetailInfoFragment
import com.sy277.v21.data.VideoItemBean
import com.sy277.v24.HolderDL
import com.sy277.v24.OneKeyDownloadHelper

class VideoAdapter : QuickAdapter<VideoItemBean, PagerItemVideioBinding>() {
    companion object{
        /**
         * Shared by all instances and pages, so a tap on ivDanMuSwitch on one page also changes
         * the state that later pages see.
         */
        var isDMOpen:Boolean = true

        /**
         * Fallback coupons, read only when an item's own coupon_list is null or empty; while this
         * list is also empty, both coupon cards are hidden.
         */
        var couponList: List<CouponListVo.DataBean> = ArrayList()

        /*当前索引位置*/
        var currentIndex = 0
    }
    /**
     * Receives the tapped coupon and the adapter position after the download has been started if
     * absent; the owner does the claiming.
     */
    var couponCB: ((CouponListVo.DataBean, Int) -> Unit)? = null
    /**
     * Receives the item and its position; the like button is disabled once is_favorite is
     * non-zero, so this fires only for items not yet liked.
     */
    var likeCB: ((VideoItemBean, Int) -> Unit)? = null
    var commentCB: ((VideoItemBean, Int) -> Unit)? = null
    var shareCB: ((VideoItemBean) -> Unit)? = null

    override fun bindView(vb: PagerItemVideioBinding, data: VideoItemBean, position: Int) {
        vb.tvName.text = data.gamename_a ?: ""

        // For example, gamename_b "X" with genre_str "A • B" gives "X  A·B"; without gamename_b
        // only "A·B" is shown.
        if (data.gamename_b?.isNotEmpty() == true) {
            vb.tvGenre.text = data.gamename_b + "  " + (data.genre_str?.replace(" • ", "·") ?: "")
        } else {
            vb.tvGenre.text = data.genre_str?.replace(" • ", "·") ?: ""
        }
        // The summary is shown and all tags are hidden before the label check, so a page shows
        // only the tags set for this item.
        vb.tvDes.visibility = View.VISIBLE

        vb.tvTag1.visibility = View.INVISIBLE
        vb.tvTag2.visibility = View.INVISIBLE
        vb.tvTag3.visibility = View.INVISIBLE

        // Only game_type 1 with a non-empty label list swaps the summary for tags: entries at
        // indices 1, 2 and 3 fill tvTag1 to tvTag3, and any entries after index 3 are ignored.
        if (data.game_type == 1) {
            if (!data.game_labels.isNullOrEmpty()) {
                vb.tvDes.visibility = View.INVISIBLE
                data.game_labels?.forEachIndexed { index, bean ->
                    if (index == 1) {
                        vb.tvTag1.visibility = View.VISIBLE
                        vb.tvTag1.text = bean.label_name ?: ""
                    } else if (index == 2) {
                        vb.tvTag2.visibility = View.VISIBLE
                        vb.tvTag2.text = bean.label_name ?: ""
                    } else if (index == 3) {
                        vb.tvTag3.visibility = View.VISIBLE
                        vb.tvTag3.text = bean.label_name ?: ""
                    }
                }

            }
        }


        vb.vAction.setOnClickListener {
            FragmentHolderActivity.startFragmentInActivity(
                vb.root.context,
                NewGameDetailInfoFragment.newInstance(
                    data.gameid ?: 0,
                    data.game_type ?: 1
                )
            )
        }
        // While is_favorite is 0 the button is enabled with the plain icon; any other value
        // disables it and uses the liked icon.
        vb.tvActionLike.isEnabled = data.is_favorite == 0

        vb.tvActionLike.setCompoundDrawablesWithIntrinsicBounds(
            null,
            ResourcesCompat.getDrawable(
                vb.root.context.resources,
                if (data.is_favorite == 0) R.mipmap.video_action_like else R.mipmap.video_action_liked,
                null
            ), null, null
        )

        // vo and dl are captured by every click handler below, so each handler acts on this item's
        // game.
        val vo = data.toGameInfo()
        // A null gameid becomes -1 here, while the detail screen receives 0 for the same case.
        val dl = getDownloadListener(data.gameid ?: -1, vb.tvDownload)
        // Sets the button to the current download state at bind time; the handlers call it again
        // after acting so the text follows any change.
        OneKeyDownloadHelper.resumeState(vb.tvDownload, vo, dl)


        vb.tvDownload.setOnClickListener {

            OneKeyDownloadHelper.clickDownload(vb.root.context, vo, dl)
            OneKeyDownloadHelper.resumeState(vb.tvDownload, vo, dl)
        }
        GlideUtils.loadRoundImage(vb.root.context, data.gameicon, vb.ivIcon)

        vb.tvDes.text = data.game_summary ?: ""


        vb.tvActionComment.text = data.comment_count.toString()
        vb.tvActionLike.text = data.favorite_count.toString()
        val couponListData = data.coupon_list
        // noCoupon chooses both the source of the coupon cards and where vActionCoupon navigates.
        val noCoupon = couponListData.isNullOrEmpty()
        vb.coupon1.visibility = View.VISIBLE
        if (noCoupon) {
            // With two or more fallback coupons, index 1 fills the second card and index 0 the
            // first; with exactly one, only the first card is shown.
            if (couponList.isNotEmpty()) {
                if (couponList.size > 1) {
                    vb.coupon2.visibility = View.VISIBLE
                    val bean = couponList[1]
                    vb.tvC22.text = bean.amount.toString()
                    vb.tvC23.text = bean.use_cdt_2
                    vb.tvC24.text =
                        if (bean.status == 10) "已\n领\n取" else "领\n取\n下\n载"
                    vb.tvC24.setOnClickListener {
                        OneKeyDownloadHelper.startDownloadIfAbsent(vb.root.context, vo, dl)
                        OneKeyDownloadHelper.resumeState(vb.tvDownload, vo, dl)
                        couponCB?.invoke(bean, position)
                    }
                } else {
                    vb.coupon2.visibility = View.GONE
                }
                val bean = couponList[0]
                vb.tvC2.text = bean.amount.toString()
                vb.tvC3.text = bean.use_cdt_2
                vb.tvC4.text =
                    if (bean.status == 10) "已\n领\n取" else "领\n取\n下\n载"
                vb.tvC4.setOnClickListener {
                    OneKeyDownloadHelper.startDownloadIfAbsent(vb.root.context, vo, dl)
                    OneKeyDownloadHelper.resumeState(vb.tvDownload, vo, dl)
                    couponCB?.invoke(bean, position)
                }
            } else {
                vb.coupon1.visibility = View.GONE
                vb.coupon2.visibility = View.GONE
            }
        } else {
            // The item's own list may hold null entries, and a null entry leaves that card's text
            // and listener as they were.
            if ((couponListData?.size ?: 0) > 1) {
                vb.coupon2.visibility = View.VISIBLE
                couponListData?.apply {
                    val bean = get(1)
                    if (bean != null) {
                        vb.tvC22.text = bean.amount.toString()
                        vb.tvC23.text = bean.use_cdt_2
                        vb.tvC24.text =
                            if (bean.status == 10) "已\n领\n取" else "领\n取\n下\n载"
                        vb.tvC24.setOnClickListener {
                            OneKeyDownloadHelper.startDownloadIfAbsent(vb.root.context, vo, dl)
                            OneKeyDownloadHelper.resumeState(vb.tvDownload, vo, dl)
                            couponCB?.invoke(bean, position)
                        }
                    }
                }
            } else {
                vb.coupon2.visibility = View.GONE
            }
            couponListData?.apply {
                val bean = get(0)
                if (bean != null) {
                    vb.tvC2.text = bean.amount.toString()
                    vb.tvC3.text = bean.use_cdt_2
                    vb.tvC4.text =
                        if (bean.status == 10) "已\n领\n取" else "领\n取\n下\n载"
                    vb.tvC4.setOnClickListener {
                        OneKeyDownloadHelper.startDownloadIfAbsent(vb.root.context, vo, dl)
                        OneKeyDownloadHelper.resumeState(vb.tvDownload, vo, dl)
                        couponCB?.invoke(bean, position)
                    }
                }
            }
        }

        vb.tvActionShare.setOnClickListener {
            OneKeyDownloadHelper.resumeState(vb.tvDownload, vo, dl)
            shareCB?.invoke(data)
        }
        vb.tvActionComment.setOnClickListener {
            OneKeyDownloadHelper.resumeState(vb.tvDownload, vo, dl)
            commentCB?.invoke(data, position)
        }
        vb.tvActionLike.setOnClickListener { /*likeClick*/
            OneKeyDownloadHelper.resumeState(vb.tvDownload, vo, dl)
            likeCB?.invoke(data, position)
        }
        /*游戏优惠卷*/
        vb.vActionCoupon.setOnClickListener {
            // An item without its own coupons opens the general CouponFragment, while an item with
            // coupons opens its game detail screen.
            if (noCoupon) {
                FragmentHolderActivity.startFragmentInActivity(
                    vb.root.context,
                    CouponFragment.newInstance(false)
                )
            } else {
                FragmentHolderActivity.startFragmentInActivity(
                    vb.root.context,
                    NewGameDetailInfoFragment.newInstance(
                        data.gameid ?: 0,
                        data.game_type ?: 1
                    )
                )
            }
        }

        /*弹幕开关*/
        vb.ivDanMuSwitch.setOnClickListener {
            OneKeyDownloadHelper.resumeState(vb.tvDownload, vo, dl)
            // The shared flag is flipped first, then the icon and dmView follow the new value:
            // resume when it is open, pause when it is closed.
            isDMOpen = !isDMOpen
            if (isDMOpen) {
                vb.ivDanMuSwitch.setImageResource(R.mipmap.video_danmu_open)
                vb.dmView.resume()
            } else {
                vb.ivDanMuSwitch.setImageResource(R.mipmap.video_danmu_close)
                vb.dmView.pause()

            }
        }
        /*更新和切换视频*/
        vb.player.setUp(
            data.video_url ?: "",
            "http://mp4.video-cdn.example/frame/${data.gameid}.jpeg"
        )
    }

    /**
     * Reuses the listener that OneKeyDownloadHelper already holds for gid and rebinds it to this
     * page's text view; if there is none, it creates a new HolderDL bound to tv.
     */
    private fun getDownloadListener(gid: Int, tv: TextView): HolderDL {
        val dl = OneKeyDownloadHelper.getDL(gid)
        dl?.bindText(tv)
        return dl ?: object : HolderDL(gid, tv) {}
    }


    override fun getVB(parent: ViewGroup): PagerItemVideioBinding {
        // Inflated with attachToParent false, so the parent only supplies layout parameters and
        // attaching the view is left to the caller.
        return PagerItemVideioBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }
}
