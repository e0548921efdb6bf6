package com.ixdaro.ecommerce.common.customview

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Tells its listener the page a paging list snaps to: while it scrolls ([ON_SCROLL]) or once it settles
 * ([ON_SETTLED]); with [notifyOnInit] the first page found is reported too (the product page's banner, the
 * Photoslurp pager).
 */
class SnapPagerScrollListener(
    private val snapHelper: PagerSnapHelper,
    private val type: Int,
    private val notifyOnInit: Boolean,
    private val listener: OnChangeListener
) : RecyclerView.OnScrollListener() {

    interface OnChangeListener {
        /** The list snapped to [position]; a listener that names it onPageChanged (the Photoslurp pager) is told there. */
        fun onSnapped(position: Int) = onPageChanged(position)

        fun onPageChanged(position: Int) {}
    }

    private var snapPosition = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (type == ON_SCROLL || !hasItemPosition()) {
            notifyListenerIfNeeded(getSnapPosition(recyclerView))
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (type == ON_SETTLED && newState == RecyclerView.SCROLL_STATE_IDLE) {
            notifyListenerIfNeeded(getSnapPosition(recyclerView))
        }
    }

    private fun getSnapPosition(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
        val snapView = snapHelper.findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        return layoutManager.getPosition(snapView)
    }

    private fun notifyListenerIfNeeded(newSnapPosition: Int) {
        if (newSnapPosition != RecyclerView.NO_POSITION && snapPosition != newSnapPosition) {
            // The first position found is only reported when the caller asked for it.
            if (notifyOnInit && !hasItemPosition()) {
                listener.onSnapped(newSnapPosition)
            } else if (hasItemPosition()) {
                listener.onSnapped(newSnapPosition)
            }
            snapPosition = newSnapPosition
        }
    }

    private fun hasItemPosition(): Boolean = snapPosition != RecyclerView.NO_POSITION

    companion object {
        const val ON_SCROLL = 0
        const val ON_SETTLED = 1
    }
}
