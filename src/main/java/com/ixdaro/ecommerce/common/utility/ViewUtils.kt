package com.ixdaro.ecommerce.common.utility

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.recyclerview.widget.LinearSmoothScroller

/** View animations and scrolling the lists share. */
object ViewUtils {

    /** A scroller that brings its target row to the top of the list. */
    @JvmStatic
    fun createSmoothScroller(context: Context?): LinearSmoothScroller = object : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START
    }

    /** Shows [view], fading and growing it in over [duration] ms. */
    @JvmStatic
    fun animateIn(view: View, duration: Long) {
        view.alpha = 0f
        view.scaleX = 0.5f
        view.scaleY = 0.5f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(duration).start()
    }

    /** Opens [view] from no height to its wrapped height. */
    @JvmStatic
    fun expand(view: View) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec((view.parent as? View)?.width ?: 0, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val target = view.measuredHeight
        view.layoutParams.height = 1
        view.visibility = View.VISIBLE
        view.startAnimation(heightAnimation(view) { t ->
            if (t == 1f) ViewGroup.LayoutParams.WRAP_CONTENT else (target * t).toInt().coerceAtLeast(1)
        }.apply { duration = durationFor(view, target) })
    }

    /** Closes [view] from its height to none, then hides it. */
    @JvmStatic
    fun collapse(view: View) {
        val initial = view.measuredHeight
        view.startAnimation(heightAnimation(view) { t ->
            if (t == 1f) {
                view.visibility = View.GONE
                initial
            } else {
                initial - (initial * t).toInt()
            }
        }.apply { duration = durationFor(view, initial) })
    }

    private fun durationFor(view: View, height: Int): Long = (height / view.context.resources.displayMetrics.density).toLong()

    private fun heightAnimation(view: View, heightAt: (Float) -> Int) = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            view.layoutParams.height = heightAt(interpolatedTime)
            view.requestLayout()
        }

        override fun willChangeBounds(): Boolean = true
    }
}

/** The lists' default spacing between items, in pixels (none without a context). */
fun getDefaultSpacing(context: Context?): Int =
    context?.resources?.getDimensionPixelSize(com.ixdaro.ecommerce.R.dimen.list_item_spacing) ?: 0
