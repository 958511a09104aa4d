/*
 * Pages through the home popup's pictures, using one full-size ImageView per PopItemVo, each
 * loaded by Glide with a placeholder. A tap hands the item to MainDialogHelper.jump and then calls
 * cb; its Boolean result is ignored here.
 */
package com.sy277.v21.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sy277.app.R
import com.sy277.app1.core.view.dlg.MainDialogHelper
import com.sy277.app1.model.main.PopItemVo

/**
 * 首页弹窗的图片页 (ViewPager2). Tapping a picture follows its jump target, then runs cb (the
 * dialog closes there).
 */
class DialogAdapter(
    private val context: Context,
    private val list: List<PopItemVo>,
    private val cb: () -> Boolean
) : RecyclerView.Adapter<DialogAdapter.VH>() {

    class VH(val iv: ImageView) : RecyclerView.ViewHolder(iv)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val iv = AppCompatImageView(context)
        // ViewPager2 pages must fill the pager
        iv.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        /**
         * FIT_CENTER keeps the whole picture visible at its aspect ratio, leaving margins where
         * the shapes differ.
         */
        iv.scaleType = ImageView.ScaleType.FIT_CENTER
        return VH(iv)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val vo = list[position]
        Glide.with(context).load(vo.pic).placeholder(R.mipmap.img_placeholder_v_2).into(holder.iv)
        // The listener is set again on every bind, so a recycled page jumps to the item that is
        // bound to it now.
        holder.iv.setOnClickListener {
            MainDialogHelper.jump(context, vo)
            cb()
        }
    }

    override fun getItemCount(): Int = list.size
}
