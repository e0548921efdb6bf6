/*
 * Adapts an animation-end callback into a Function1 that accepts the AnimationEndReason and
 * ignores it.
 */
package com.g3.buyMoreSaveMore.ui.components

import androidx.compose.animation.core.AnimationEndReason

internal class PdpStripAnimationEndListener : Function1<AnimationEndReason, Unit> {
    override fun invoke(p1: AnimationEndReason) {
        onAnimationEnd(p1)
    }

    // Nothing to do when the animation ends.
    fun onAnimationEnd(reason: AnimationEndReason) { }

    /**
     * One shared stateless instance, so callers need not allocate their own.
     */
    companion object {
        val instance = PdpStripAnimationEndListener()
    }
}
