package com.ixdaro.ecommerce.common.utility

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Even gaps of [spacing] px between the cells of a [spanCount]-column grid, and around it when [includeEdge]. */
open class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean,
    private val edgeSpacing: Int = spacing
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val column = position % spanCount
        if (includeEdge) {
            outRect.left = edgeSpacing - column * (2 * edgeSpacing - spacing) / spanCount
            outRect.right = spacing - edgeSpacing + (column + 1) * (2 * edgeSpacing - spacing) / spanCount
            if (position < spanCount) outRect.top = edgeSpacing
            outRect.bottom = spacing
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) outRect.top = spacing
        }
    }
}

/** A grid's gaps of [space] px between cells, and [edgeSpace] px at the grid's outer edges when [includeEdge]. */
class GridCustomSpacingItemDecoration(columns: Int, space: Int, edgeSpace: Int, includeEdge: Boolean) :
    GridSpacingItemDecoration(columns, space, includeEdge, edgeSpace)
