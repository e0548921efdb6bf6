package com.ixdaro.ecommerce.common.utility

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts the space of the dimension [spaceRes] on the given [edges] of every item of a list.
 */
class SpaceItemDecoration(context: Context, @DimenRes spaceRes: Int, vararg edges: ItemEdge) :
    RecyclerView.ItemDecoration() {

    private val space = context.resources.getDimensionPixelSize(spaceRes)
    private val edges = edges.toSet()

    enum class ItemEdge { TOP, BOTTOM }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (ItemEdge.TOP in edges) outRect.top = space
        if (ItemEdge.BOTTOM in edges) outRect.bottom = space
    }
}
