/*
 * Binds one game record into a list row: createViewHolder inflates ItemJpGameBinding, and
 * onBindViewHolder fills the images and names, then sets the discount badge, coupon and label
 * tags, an accelerator badge built on demand, and a tap that opens the game detail screen. The
 * pixel sizes xPad1 and xPad4 are computed once per holder in init and reused on every bind.
 * Branches set visibility in both directions because rows are reused for different items.
 */
package com.sy277.v21.ui.holder

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.AdaptScreenUtils
import com.sy277.app.R
import com.sy277.app.base.holder.AbsItemHolder
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.databinding.ItemJpGameBinding
import com.sy277.app.glide.GlideUtils
import com.sy277.app1.AppModel
import com.sy277.app1.core.view.game.NewGameDetailInfoFragment

class JPGameHolder(context: Context) : AbsItemHolder<GameInfoVo, BindingHolder<ItemJpGameBinding>>(context) {
    override fun getLayoutResId(): Int = R.layout.item_jp_game

    var xPad4 = 0
    var xPad1 = 0

    init {
        xPad4 = AdaptScreenUtils.pt2Px(4f)
        xPad1 = AdaptScreenUtils.pt2Px(1f)
    }

    override fun createViewHolder(view: View): BindingHolder<ItemJpGameBinding> {
        // The passed view is ignored, and the binding is inflated with no parent, so its root gets
        // no layout params here.
        return BindingHolder(ItemJpGameBinding.inflate(LayoutInflater.from(mContext)))
    }


    override fun onBindViewHolder(holder: BindingHolder<ItemJpGameBinding>, item: GameInfoVo) {
        val b = holder.vb

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, needed because the root was
        // inflated without a parent.
        b.root.layoutParams = LinearLayout.LayoutParams(-1, -2)

        GlideUtils.loadRoundImage(
            mContext,
            item.pic,
            b.iv,
            R.mipmap.img_placeholder_v_2
        )
        GlideUtils.loadRoundImage(
            mContext,
            item.gameicon,
            b.icon,
            R.mipmap.ic_placeholder
        )

        //游戏名称
        b.tvName.text = item.gamename_a

        //免费标识
        if (item.is_free == 1) {
            // A free game hides the download button with INVISIBLE, so it keeps its space in the
            // layout, and disables it so it cannot be tapped.
            b.ivFree.visibility = View.VISIBLE
            b.tvDownload.visibility = View.INVISIBLE
            b.tvDownload.isEnabled = false
        } else {
            b.ivFree.visibility = View.GONE
            b.tvDownload.visibility = View.VISIBLE
            b.tvDownload.isEnabled = true
        }


        //副标题
        b.name2.visibility = View.VISIBLE
        // An empty gamename_b shows only the H5 text for game_type 3 and hides the line otherwise.
        // A non-empty one is shown alone, or with the H5 suffix for type 3.
        if (TextUtils.isEmpty(item.gamename_b)) {
            if (item.game_type == 3) {
                b.name2.text = "H5游戏"
            } else {
                b.name2.visibility = View.GONE
            }
        } else {
            if (item.game_type == 3) {
                b.name2.text = item.gamename_b + " H5游戏"
                b.name2.textSize = 13f
            } else {
                b.name2.text = item.gamename_b
            }
        }
        //折扣信息
        val lowDiscount: Boolean = item.isLowDiscount
        // showDiscount() picks the badge. A result of 0, or anything other than 1 or 2, hides it.
        // A result of 1 shows discount, and 2 shows flash_discount.
        val discount: Int = item.showDiscount()
        if (discount == 0) {
            b.tvDiscount.visibility = View.GONE
        } else {
            b.tvDiscount.visibility = View.VISIBLE
            val gd = GradientDrawable()
            // The corner radius is twelve xPad1 units and the vertical padding is two. For
            // example, if pt2Px(1f) gives 3 px, the corners are 36 px and the padding is 6 px.
            gd.cornerRadius = (xPad1 * 12).toFloat()
            b.tvDiscount.setPadding(xPad4, xPad1 * 2, xPad4, xPad1 * 2)
            b.tvDiscount.setTextColor(ContextCompat.getColor(mContext, lib.mvvm.R.color.white))
            // Outside CN, unless isLowDiscount is set, the badge shows discount2 as a percentage.
            // Otherwise it shows the number followed by the R.string.zhe text.
            if (discount == 1) {
                //直接减免
                b.tvDiscount.text = if (!AppModel.isCN() && !lowDiscount) {
                    "优惠${item.discount2}%"
                } else {
                    item.discount.toString() + getS(R.string.zhe)
                }
                gd.setColor(Color.parseColor("#FF3600"))
            } else if (discount == 2) {
                //限时折扣
                b.tvDiscount.text = if (!AppModel.isCN() && !lowDiscount) {
                    "优惠${item.discount2}%"
                } else {
                    item.flash_discount.toString() + getS(R.string.zhe)
                }
                gd.setColor(Color.parseColor("#FF3600"))
                gd.orientation = GradientDrawable.Orientation.LEFT_RIGHT
            } else {
                b.tvDiscount.visibility = View.GONE
            }
            b.tvDiscount.background = gd
        }
        //游戏大分类信息
        b.tvGenre.text = item.genre_str

        //游戏简介
        b.tvDes.text = item.game_summary

        //优惠券标识
        if (item.has_coupon == 1) {
            val gradientDrawable = GradientDrawable()
            gradientDrawable.setColor(Color.parseColor("#FFFCAF14"))
            gradientDrawable.cornerRadius = (xPad1 * 12).toFloat()
            b.tvTag1.visibility = View.VISIBLE
            b.tvTag1.background = gradientDrawable
            b.tvTag1.text = getS(R.string.daijinquan)
            b.tvTag1.setTextColor(Color.WHITE)
        } else {
            b.tvTag1.visibility = View.GONE
        }

        //一级标签
        if (item.first_label != null) {
            b.tvTag2.text = item.first_label?.label_name
            b.tvTag2.visibility = View.VISIBLE
        } else {
            b.tvTag2.visibility = View.GONE
        }

        //游戏加速标签
        if (item.game_accelerator == 1) {
            // A ViewStub can be inflated only once, so the tag marks that inflate() has run. The
            // tag stays on the reused view, so later binds only change visibility, which the stub
            // passes on to its inflated layout.
            if (b.vsSpeed.getTag(R.id.tag_first) == null) {
                b.vsSpeed.inflate()
                b.vsSpeed.setTag(R.id.tag_first, "true")
            }
            b.vsSpeed.visibility = View.VISIBLE
        } else {
            b.vsSpeed.visibility = View.GONE
        }


        //打开游戏详情
        b.v.setOnClickListener {
            // The listener is replaced on every bind, so it captures the current item's gameid and
            // game_type.
            FragmentHolderActivity.startFragmentInActivity(
                mContext,
                NewGameDetailInfoFragment.newInstance(
                    item.gameid,
                    item.game_type
                )
            )
        }

    }
}
