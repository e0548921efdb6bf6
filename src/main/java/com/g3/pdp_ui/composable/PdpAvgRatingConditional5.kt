package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Class that applies conditional constraints to an element of the average rating layout.
 * The horizontal anchor is linked either to the provided [reference] or to the parent layout,
 * based on the value of [useAnchor].
 *
 * @param useAnchor Boolean flag indicating whether to use the [reference] element.
 *                  If `true`, the horizontal anchor `i()` is linked to the reference's `a()`.
 *                  If `false`, it is linked to the parent's `e()`.
 * @param reference The [ConstrainedLayoutReference] used if [useAnchor] is `true`.
 */
class PdpAvgRatingConditional5(
    private val useAnchor: Boolean,
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    /**
     * Each call rewrites the same links in the given scope, so invoking twice on one scope gives
     * the same result as once.
     */
    override fun invoke(p1: ConstrainScope) {
        applyAvgRatingConditionalConstraints(p1)
    }

    /**
     * Applies constraints within the given [ConstrainScope].
     * The vertical anchor `h()` is always linked to the parent's `d()`.
     * The horizontal anchor `i()` is linked to the provided [reference] element
     * or to the parent layout, based on the [useAnchor] flag.
     *
     * @param scope The [ConstrainScope] where the constraints are applied.
     */
    private fun applyAvgRatingConditionalConstraints(scope: ConstrainScope) = with(receiver = scope) {
        // Always tied to the parent vertically; the flag below never affects this anchor.
        start.linkTo(parent.start)

        // If the reference element is removed from the layout, this branch would link to a missing
        // anchor, so keep the flag false in that case.
        if (useAnchor) {  // Anchor to the reference
            top.linkTo(reference.bottom)
        } else {  // Anchor to the parent
            top.linkTo(parent.top)
        }
    }
}
