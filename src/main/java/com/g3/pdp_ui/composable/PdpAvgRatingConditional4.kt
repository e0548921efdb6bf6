package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Class responsible for applying conditional constraints to an element of the average rating layout.
 * The element is either anchored to a reference element or to the parent layout,
 * depending on the provided flag.
 *
 * @param useAnchor A flag indicating whether the element should be anchored to the given reference
 *                  element (true) or to the parent layout (false).
 * @param reference A reference to the element the view is anchored to if `useAnchor` is true.
 */
class PdpAvgRatingConditional4(
    private val useAnchor: Boolean,
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    /**
     * Invocation has no side effects beyond the scope passed in, so one instance can be reused
     * across recompositions.
     */
    override fun invoke(p1: ConstrainScope) {
        applyAvgRatingConditionalConstraints(p1)
    }

    /**
     * Applies the constraints to the `ConstrainScope` instance.
     *
     * The vertical anchor `h()` is always linked to the parent's `d()`. The horizontal anchor `i()`
     * depends on the value of `useAnchor`:
     *
     * - If `useAnchor` is true, it is linked to the reference's `a()`.
     * - If `useAnchor` is false, it is linked to the parent's `e()`.
     *
     * @param scope The `ConstrainScope` where the constraints will be applied.
     */
    private fun applyAvgRatingConditionalConstraints(scope: ConstrainScope) = with(receiver = scope) {
        // Unconditional, so the element keeps its vertical placement against the parent whichever
        // branch runs below.
        start.linkTo(parent.start)

        // Only this branch depends on [reference]; the false branch ignores it and ties the
        // element to the parent instead.
        if (useAnchor) {  // Anchor to the reference
            top.linkTo(reference.bottom)
        } else {  // Anchor to the parent
            top.linkTo(parent.top)
        }
    }
}
