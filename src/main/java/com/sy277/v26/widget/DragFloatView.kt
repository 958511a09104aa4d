package com.sy277.v26.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.abs

/**
 * 可拖动的悬浮按钮: drag it anywhere inside its parent; on release it sticks to the nearer side.
 * sleep() tucks it half behind that side (缩边) until it is touched again. A tap is a click.
 */
class DragFloatView @JvmOverloads constructor(
    c: Context, a: AttributeSet? = null, i: Int = 0
) : AppCompatImageView(c, a, i) {

    private val touchSlop = ViewConfiguration.get(c).scaledTouchSlop
    private var downRawX = 0f
    private var downRawY = 0f
    private var downTx = 0f
    private var downTy = 0f
    private var isDrag = false
    private var isSleep = false

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    fun setBitmap(bitmap: Bitmap) {
        setImageBitmap(bitmap)
    }

    /**
     * 缩边: half of the view goes behind the side it sticks to, and it turns half transparent.
     */
    fun sleep() {
        val p = parent as? View ?: return
        if (isSleep || width == 0) return
        isSleep = true
        val onLeft = left + translationX + width / 2f < p.width / 2f
        val half = width / 2f
        val tx = if (onLeft) -left - half else p.width - right + half
        animate().translationX(tx).alpha(0.6f).setDuration(200).start()
    }

    private fun wake() {
        if (!isSleep) return
        isSleep = false
        animate().cancel()
        translationX = sideTranslation()
        alpha = 1f
    }

    /** translationX that puts the view flush with the nearer side of the parent */
    private fun sideTranslation(): Float {
        val p = parent as? View ?: return translationX
        val onLeft = left + translationX + width / 2f < p.width / 2f
        return if (onLeft) -left.toFloat() else (p.width - right).toFloat()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val p = parent as? View ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                wake()
                isDrag = false
                downRawX = event.rawX
                downRawY = event.rawY
                downTx = translationX
                downTy = translationY
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downRawX
                val dy = event.rawY - downRawY
                if (!isDrag && (abs(dx) > touchSlop || abs(dy) > touchSlop)) {
                    isDrag = true
                }
                if (isDrag) {
                    // kept inside the parent
                    translationX = (downTx + dx).coerceIn(-left.toFloat(), (p.width - right).toFloat())
                    translationY = (downTy + dy).coerceIn(-top.toFloat(), (p.height - bottom).toFloat())
                }
            }

            MotionEvent.ACTION_UP -> {
                if (isDrag) {
                    animate().translationX(sideTranslation()).setDuration(200).start()
                } else {
                    performClick()
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                if (isDrag) {
                    animate().translationX(sideTranslation()).setDuration(200).start()
                }
            }
        }
        return true
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }
}
