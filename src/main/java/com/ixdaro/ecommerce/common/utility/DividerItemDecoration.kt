/*
 * Adds a divider below each list row except the adapter's last. getItemOffsets reserves the
 * divider's intrinsic height beneath each such row, and onDraw paints the divider into that gap
 * across the list's padded width. Both passes use the same position rule, so the reserved space
 * and the drawing stay in step.
 */
package com.ixdaro.ecommerce.common.utility

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Draws [divider] under every row of a vertical list but the last; without one, nothing. */
class DividerItemDecoration(private val divider: Drawable?) : RecyclerView.ItemDecoration() {

    /** The theme's list divider (android:listDivider). */
    constructor(context: Context) : this(context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider)).run {
        getDrawable(0).also { recycle() }
    })

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        val position = parent.getChildAdapterPosition(view)
        // With 3 items, last is 2, so rows 0 and 1 get the gap. An empty or missing adapter gives
        // -1, and no row qualifies.
        val last = (parent.adapter?.itemCount ?: 0) - 1
        if (position != RecyclerView.NO_POSITION && position < last) outRect.bottom = divider.intrinsicHeight
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // Rows with no adapter position are skipped, the same as in getItemOffsets.
            if (position == RecyclerView.NO_POSITION || position >= last) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The gap reserved by getItemOffsets starts below the row's bottom margin.
            val top = child.bottom + params.bottomMargin
            divider.setBounds(left, top, right, top + divider.intrinsicHeight)
            divider.draw(canvas)
        }
    }
}
