/*
 * Binds an empty-list placeholder row. getLayoutResId names the c2_item_empty layout, the view
 * holder finds its image view once, and each bind shows the image whose resource id the item
 * carries.
 */
package com.sy277.app.core.view.user.welfare.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.sy277.app.R
import com.sy277.app.base.holder.AbsHolder
import com.sy277.app.base.holder.AbsItemHolder
import com.sy277.app.core.data.model.nodata.EmptyDataVo

/**
 * 列表空数据: shows the item's image.
 */
class EmptyItemHolder(context: Context) : AbsItemHolder<EmptyDataVo, EmptyItemHolder.ViewHolder>(context) {

    override fun getLayoutResId(): Int = R.layout.c2_item_empty

    override fun createViewHolder(view: View): ViewHolder = ViewHolder(view)

    override fun onBindViewHolder(holder: ViewHolder, item: EmptyDataVo) {
        holder.ivEmpty.setImageResource(item.resId)
    }

    class ViewHolder(itemView: View) : AbsHolder(itemView) {
        /**
         * requireViewById throws when the holder is created if the layout lacks iv_empty, rather
         * than failing later during binding.
         */
        val ivEmpty: ImageView = ViewCompat.requireViewById(itemView, R.id.iv_empty)
    }
}
