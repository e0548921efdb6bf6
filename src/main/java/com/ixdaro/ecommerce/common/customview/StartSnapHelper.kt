/*
 * Replaces LinearSnapHelper's centre alignment with start alignment. findSnapView picks the child
 * whose start is closest to the padded start edge, and calculateDistanceToFinalSnap returns how
 * far to scroll to bring it there. The two extension functions attach a snap helper and a
 * SnapOnScrollListener in one call.
 */
package com.ixdaro.ecommerce.common.customview

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/** Snaps a list so that the item nearest its start lines up with the start (not the centre). */
class StartSnapHelper : LinearSnapHelper() {

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val helper = helper(layoutManager)
        // Example: a child at 40 px with 16 px start padding gives 24, scrolling forward; one
        // partly past the start gives a negative value.
        val distance = helper.getDecoratedStart(targetView) - helper.startAfterPadding
        return if (layoutManager.canScrollHorizontally()) intArrayOf(distance, 0) else intArrayOf(0, distance)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val helper = helper(layoutManager)
        // Only attached children are compared; with none the result is null and no snap happens.
        return (0 until layoutManager.childCount).mapNotNull { layoutManager.getChildAt(it) }
            .minByOrNull { kotlin.math.abs(helper.getDecoratedStart(it) - helper.startAfterPadding) }
    }

    private fun helper(layoutManager: RecyclerView.LayoutManager): OrientationHelper =
        if (layoutManager.canScrollHorizontally()) OrientationHelper.createHorizontalHelper(layoutManager)
        else OrientationHelper.createVerticalHelper(layoutManager)
}

/** Attaches [snapHelper] to this list and tells [listener] each item it settles on. */
fun RecyclerView.attachSnapHelperWithListener(
    snapHelper: androidx.recyclerview.widget.SnapHelper,
    behavior: SnapOnScrollListener.Behavior = SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
    listener: SnapOnScrollListener.OnSnapPositionChangeListener
) {
    snapHelper.attachToRecyclerView(this)
    // Each call adds another listener, so calling twice reports each change twice.
    addOnScrollListener(SnapOnScrollListener(snapHelper, behavior, listener))
}

/** The same, as the frequently-bought widget names it. */
fun RecyclerView.attachSnapHelper(
    snapHelper: androidx.recyclerview.widget.SnapHelper,
    behavior: SnapOnScrollListener.Behavior = SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
    listener: SnapOnScrollListener.OnSnapPositionChangeListener
) = attachSnapHelperWithListener(snapHelper, behavior, listener)
