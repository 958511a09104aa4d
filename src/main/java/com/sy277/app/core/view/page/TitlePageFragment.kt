/*
 * Builds a white vertical page in code: a centered bold title bar 48dp high, a divider, then
 * whatever a subclass adds in onCreateContent. Subclasses pass only the title to the constructor.
 * dp turns dp values into pixels using the current display density.
 */
package com.sy277.app.core.view.page

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import ui.fragment.SupportFragment

/**
 * A page with a title bar; pages with more to show add it in onCreateContent.
 */
open class TitlePageFragment(private val title: String) : SupportFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = inflater.context
        val root = LinearLayout(ctx)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)
        val tv = TextView(ctx)
        tv.text = title
        tv.gravity = Gravity.CENTER
        tv.setTextColor(Color.parseColor("#333333"))
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        tv.typeface = Typeface.DEFAULT_BOLD
        root.addView(tv, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)))
        val line = View(ctx)
        line.setBackgroundColor(Color.parseColor("#EEEEEE"))
        // The divider is 1 pixel, not 1dp, so it stays one device pixel thin at any density.
        root.addView(line, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1))
        // This call comes after the title bar and divider are added, so subclass views always sit
        // below them.
        onCreateContent(root)
        return root
    }

    /** Adds the page's own views below the title bar. */
    protected open fun onCreateContent(root: LinearLayout) {
    }

    /**
     * Uses the fragment's resources, so it works only while the fragment is attached. Example:
     * dp(15) gives 45 at density 3.0, and 22 at density 1.5, because toInt drops the fraction of
     * 22.5.
     */
    protected fun dp(v: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v.toFloat(), resources.displayMetrics).toInt()
}
