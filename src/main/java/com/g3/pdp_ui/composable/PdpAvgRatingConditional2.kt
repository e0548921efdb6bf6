package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * A class responsible for applying conditional constraints to an element of the average rating layout.
 *
 * @param useAnchor If true, the horizontal anchor `i()` is linked to the anchor `a()` of [reference];
 *                  otherwise it is linked to the parent's anchor `e()`.
 * @param reference The [ConstrainedLayoutReference] used only when [useAnchor] is true.
 */
class PdpAvgRatingConditional2(
    private val useAnchor: Boolean,
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    /**
     * The flag and reference are fixed at construction, so a new instance is needed whenever the
     * anchoring choice changes.
     */
    override fun invoke(p1: ConstrainScope) {
        applyAvgRatingConditionalConstraints(p1)
    }

    /**
     * Applies the constraints to the ConstrainScope.
     * The vertical anchor `h()` is always linked to the parent's `d()`.
     * The horizontal anchor `i()` is linked to the reference or to the parent,
     * based on the [useAnchor] flag.
     *
     * @param scope The ConstrainScope where the constraints are applied.
     */
    private fun applyAvgRatingConditionalConstraints(scope: ConstrainScope) = with(receiver = scope) {
        // This link is applied on both branches, so only the horizontal position varies with the
        // flag.
        start.linkTo(parent.start)

        // When false, [reference] is never read, though a reference must still be supplied to
        // build the class.
        if (useAnchor) {
            top.linkTo(reference.bottom)
        } else {
            top.linkTo(parent.top)
        }
    }
}
