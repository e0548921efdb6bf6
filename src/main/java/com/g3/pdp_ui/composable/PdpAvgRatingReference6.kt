package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * A class that applies reference-based constraints to position an element of the average rating layout
 * relative to the provided reference element.
 *
 * @param reference A reference to the layout element whose anchor `a()` the element's
 *                  horizontal anchor is linked to.
 */
class PdpAvgRatingReference6(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    /**
     * Unlike the conditional classes there is no flag: the horizontal link always goes to
     * [reference].
     */
    override fun invoke(p1: ConstrainScope) {
        applyAvgRatingReferenceConstraints(p1)
    }

    /**
     * Applies the constraints for positioning the element.
     *
     * The vertical anchor `h()` is linked to the parent's `d()`,
     * and the horizontal anchor `i()` is linked to the reference's `a()`.
     *
     * @param scope The ConstrainScope that contains the constraint logic.
     */
    private fun applyAvgRatingReferenceConstraints(scope: ConstrainScope) = with(receiver = scope) {
        // Vertical placement comes from the parent, horizontal from the reference, so the element
        // follows the reference sideways only.
        start.linkTo(parent.start)

        top.linkTo(reference.bottom)
    }
}
