/*
 * A RecyclerView that is also a nested scrolling parent for vertical scrolls from its descendants,
 * so an inner scrolling child gets a drag first and this list takes over only when the child
 * cannot scroll. onNestedScrollAccepted records the target, and onNestedScroll uses the vertical
 * deltas to decide whether the child consumed the scroll. dispatchTouchEvent uses that state to
 * route events, and onStopNestedScroll clears it when the gesture ends. The four fields are shared
 * by these methods and last for one gesture.
 */
package com.ixdaro.ecommerce.common.utility

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.view.NestedScrollingParent
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

class NestedRecyclerView : RecyclerView, NestedScrollingParent {

    private var nestedScrollTarget: View? = null
    private var nestedScrollStarted: Boolean = false
    private var nestedUnconsumed: Boolean = false
    private var dispatchingTouchEvent: Boolean = false

    constructor(context: Context) : super(context)
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        //rescue nested scrolling abilities temporarily
        val scrollTarget = nestedScrollTarget
        var result = false
        if (scrollTarget != null) {
            // While this flag is set, onInterceptTouchEvent returns false, so this first pass
            // reaches the child without this list taking the event.
            dispatchingTouchEvent = true
            result = super.dispatchTouchEvent(ev)
            dispatchingTouchEvent = false
            // If the child handled nothing or reported unconsumed scroll, the same event is
            // dispatched again with interception enabled, so this list can scroll instead.
            if (!result || nestedUnconsumed) {
                result = super.dispatchTouchEvent(ev)
            }
        } else {
            result = super.dispatchTouchEvent(ev)
        }
        return result
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        //rescue nested scrolling abilities temporarily
        val intercept: Boolean
        if (dispatchingTouchEvent) {
            intercept = false
        } else {
            intercept = super.onInterceptTouchEvent(e)
        }
        return intercept
    }

    override fun onStartNestedScroll(
        child: View,
        target: View,
        nestedScrollAxes: Int
    ): Boolean {
        // Only vertical requests are accepted; a purely horizontal request returns false and never
        // sets nestedScrollTarget.
        return nestedScrollAxes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
    }

    override fun onNestedScrollAccepted(
        child: View,
        target: View,
        axes: Int
    ) {
        if (axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0) {
            //nestedScrollStarted, nestedUnconsumed will be reset when scrolling gesture ends
            nestedScrollTarget = target
            nestedScrollStarted = false
            nestedUnconsumed = false
        }
        super.onNestedScrollAccepted(child, target, axes)
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int
    ) {

        if (target === nestedScrollTarget) {
            // Once a consumed delta sets nestedScrollStarted, later calls change nothing until
            // onStopNestedScroll; a call where both vertical deltas are 0 also changes nothing.
            if (!nestedScrollStarted) {
                if (dyConsumed != 0) { //nested scrolling started
                    nestedScrollStarted = true
                    nestedUnconsumed = false
                } else if (dyConsumed == 0 && dyUnconsumed != 0) {
                    //nested scrolling cannot be started, from now, the nearest scrolling parent will receive touch event (prevent scrolling in this one)
                    nestedUnconsumed = true
                    target.parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
    }

    override fun onStopNestedScroll(child: View) {
        //gesture ended, reset all temporary variables
        nestedScrollTarget = null
        nestedScrollStarted = false
        nestedUnconsumed = false
    }
}
