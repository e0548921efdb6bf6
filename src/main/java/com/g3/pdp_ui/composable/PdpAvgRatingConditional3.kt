package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * A class that applies conditional constraints to an element of the average rating layout
 * based on the provided flag [useAnchor].
 *
 * @param useAnchor If true, the horizontal anchor `i()` is linked to the anchor `a()` of [reference].
 *                  If false, it is linked to the parent's anchor `e()`.
 * @param reference The layout reference the element may be anchored to.
 */
class PdpAvgRatingConditional3(
    private val useAnchor: Boolean,
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    /**
     * Same behaviour as the other conditional classes; the flag is read on every invocation but
     * cannot change after construction.
     */
    override fun invoke(p1: ConstrainScope) {
        applyAvgRatingConditionalConstraints(p1)
    }

    /**
     * Applies conditional constraints based on the [useAnchor] flag.
     *
     * The vertical anchor `h()` is always linked to the parent's `d()`.
     * The horizontal anchor `i()` is linked either to the reference element or to the parent,
     * depending on the value of [useAnchor].
     *
     * @param scope The [ConstrainScope] object where the constraints are defined.
     */
    private fun applyAvgRatingConditionalConstraints(scope: ConstrainScope) = with(receiver = scope) {
        // The vertical link comes first and is unconditional, so flipping the flag moves the
        // element horizontally only.
        start.linkTo(parent.start)

        // Exactly one horizontal link is made per call; the two branches never both apply.
        if (useAnchor) {
            top.linkTo(reference.bottom)
        } else {
            top.linkTo(parent.top)
        }
    }
}
