/*
 * Loads an image url into an ImageView with Glide, center-cropped and with rounded corners.
 */
package com.sy277.app.glide

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.sy277.app.R

object GlideUtils {
    /**
     * 圆角图片 (8dp corners), placeholder shown while loading and on error
     */
    @JvmStatic
    @JvmOverloads
    fun loadRoundImage(context: Context, url: String?, imageView: ImageView, placeholder: Int = R.mipmap.ic_placeholder) {
        // Converts 8dp to pixels and truncates: at density 2.75 the radius is 22 px. CenterCrop
        // runs before RoundedCorners, so the corners are cut from the already cropped image.
        val radius = (8 * context.resources.displayMetrics.density).toInt()
        Glide.with(context)
            .load(url)
            .placeholder(placeholder)
            .error(placeholder)
            .transform(CenterCrop(), RoundedCorners(radius))
            .into(imageView)
    }
}
