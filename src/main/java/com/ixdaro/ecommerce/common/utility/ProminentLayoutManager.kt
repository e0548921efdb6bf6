package com.ixdaro.ecommerce.common.utility

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

/**
 * A horizontal list whose item at the centre is shown at full size and the others smaller: an item
 * is scaled down by [scaleFactor] times its distance from the centre (in list halves, at most one),
 * so 0 keeps every item at full size.
 */
class ProminentLayoutManager(
    context: Context,
    private val scaleFactor: Float
) : LinearLayoutManager(context, HORIZONTAL, false) {

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        scaleChildren()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        scaleChildren()
        return scrolled
    }

    private fun scaleChildren() {
        val centre = width / 2f
        if (centre <= 0f) return
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childCentre = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
            val scale = 1f - scaleFactor * min(1f, abs(centre - childCentre) / centre)
            child.scaleX = scale
            child.scaleY = scale
        }
    }
}
