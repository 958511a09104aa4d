/*
 * Draws one oval dot per page in a centred horizontal row and recolours the dots when the selected
 * page changes. setData builds the dots, and bindViewPager2 keeps the highlight in step with a
 * ViewPager2.
 */
package com.sy277.v26.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2

/**
 * 圆点指示器: one dot per page, the current page's dot highlighted.
 */
class PagerIndicator @JvmOverloads constructor(
    c: Context, a: AttributeSet? = null, i: Int = 0
) : LinearLayout(c, a, i) {

    /**
     * 6dp and 4dp are converted to pixels with the display density; each dot gets the gap on both
     * sides, so neighbouring dots sit 8dp apart.
     */
    private val dotSize = (6 * resources.displayMetrics.density).toInt()
    private val dotGap = (4 * resources.displayMetrics.density).toInt()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    /**
     * Shows n dots, the first one selected.
     */
    fun setData(n: Int) {
        removeAllViews()
        for (k in 0 until n) {
            val dot = View(context)
            val lp = LayoutParams(dotSize, dotSize)
            lp.leftMargin = dotGap
            lp.rightMargin = dotGap
            addView(dot, lp)
        }
        select(0)
    }

    /**
     * Calling setData after binding resets the highlight to 0, whatever the pager's current page
     * is.
     */
    fun bindViewPager2(vp: ViewPager2) {
        vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                select(position)
            }
        })
        select(vp.currentItem)
    }

    private fun select(pos: Int) {
        // Creates a fresh GradientDrawable for each dot on every call; a position outside 0 until
        // childCount leaves every dot dimmed.
        for (k in 0 until childCount) {
            val gd = GradientDrawable()
            gd.shape = GradientDrawable.OVAL
            gd.setColor(if (k == pos) Color.WHITE else Color.parseColor("#80FFFFFF"))
            getChildAt(k).background = gd
        }
    }
}
