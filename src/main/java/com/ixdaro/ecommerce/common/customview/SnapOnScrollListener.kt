/*
 * Works out which item a SnapHelper would settle on and reports each change once. Depending on
 * behavior, either onScrolled or onScrollStateChanged calls notifyIfSnapPositionChanged, which
 * compares against the last reported position.
 */
package com.ixdaro.ecommerce.common.customview

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Tells its listener which item a snapping list has settled on, each time that item changes: while the
 * list scrolls, or once it stops.
 */
class SnapOnScrollListener(
    private val snapHelper: SnapHelper,
    private val behavior: Behavior = Behavior.NOTIFY_ON_SCROLL,
    private val onSnapPositionChangeListener: OnSnapPositionChangeListener? = null
) : RecyclerView.OnScrollListener() {

    enum class Behavior { NOTIFY_ON_SCROLL, NOTIFY_ON_SCROLL_STATE_IDLE }

    interface OnSnapPositionChangeListener {
        fun onSnapPositionChanged(position: Int)
    }

    /**
     * Starts at NO_POSITION, so the first snap item found is always reported.
     */
    private var snapPosition = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL) notifyIfSnapPositionChanged(recyclerView)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // In this mode other state changes, such as dragging or settling, are ignored.
        if (behavior == Behavior.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            notifyIfSnapPositionChanged(recyclerView)
        }
    }

    private fun notifyIfSnapPositionChanged(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager ?: return
        // With no layout manager or no snap view the call returns early and the stored position
        // stays unchanged.
        val snapView = snapHelper.findSnapView(layoutManager) ?: return
        val position = layoutManager.getPosition(snapView)
        if (position != snapPosition) {
            snapPosition = position
            onSnapPositionChangeListener?.onSnapPositionChanged(position)
        }
    }
}
