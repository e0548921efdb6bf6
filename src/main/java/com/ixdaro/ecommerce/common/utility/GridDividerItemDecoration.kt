/*
 * getItemOffsets reserves a gap after each cell, and onDraw paints the two drawables into exactly
 * those gaps, so the row and column tests in both methods must stay alike. Column and row come
 * from the adapter position alone, so each item is taken to fill one cell.
 */
package com.ixdaro.ecommerce.common.utility

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Lines between the cells of a grid of [numColumns] columns: [horizontalDivider] under each row but the last,
 * [verticalDivider] between the columns. Built from a context alone, both are one-pixel light grey lines.
 */
class GridDividerItemDecoration(
    private val horizontalDivider: Drawable,
    private val verticalDivider: Drawable,
    private val numColumns: Int
) : RecyclerView.ItemDecoration() {

    constructor(context: Context, numColumns: Int) : this(line(context), line(context), numColumns)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view that is being removed or is not yet bound has no adapter position and gets no
        // gap.
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        if (position % numColumns != numColumns - 1) outRect.right = verticalDivider.intrinsicWidth
        // With 7 items in 3 columns, the last row is (7-1)/3 = 2. Items 0–5 get a bottom gap and
        // item 6 gets none. Item 2 (2 % 3 = 2) gets no right gap.
        if (position / numColumns < (count - 1) / numColumns) outRect.bottom = horizontalDivider.intrinsicHeight
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            if (position / numColumns < (count - 1) / numColumns) {
                // The bar runs past the cell by the vertical divider's width, so the corner where
                // the lines cross is filled.
                horizontalDivider.setBounds(child.left, child.bottom, child.right + verticalDivider.intrinsicWidth, child.bottom + horizontalDivider.intrinsicHeight)
                horizontalDivider.draw(canvas)
            }
            if (position % numColumns != numColumns - 1) {
                verticalDivider.setBounds(child.right, child.top, child.right + verticalDivider.intrinsicWidth, child.bottom)
                verticalDivider.draw(canvas)
            }
        }
    }

    private companion object {
        fun line(context: Context): Drawable {
            // The density is truncated to whole pixels, at least 1, so 1.5 gives 1 px and 3.0
            // gives 3 px.
            val size = context.resources.displayMetrics.density.toInt().coerceAtLeast(1)
            return object : ColorDrawable(0xFFE5E5E5.toInt()) {
                override fun getIntrinsicWidth() = size
                override fun getIntrinsicHeight() = size
            }
        }
    }
}
