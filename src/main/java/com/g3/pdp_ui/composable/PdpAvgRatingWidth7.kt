package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * A class used to apply constraints and a dimension to an element of the average rating layout.
 * The element is linked to a reference layout element and to the parent layout.
 *
 * @param reference A [ConstrainedLayoutReference] to another layout element, which the element
 *                  will be linked to.
 */
class PdpAvgRatingWidth7(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    /**
     * Adds a second vertical link and a dimension on top of the reference-based placement used by
     * the simpler classes.
     */
    override fun invoke(p1: ConstrainScope) {
        applyAvgRatingWidthConstraints(p1)
    }

    /**
     * Applies constraints to position the element.
     * - Links the vertical anchor `h()` to the parent's `d()`.
     * - Links the vertical anchor `e()` to the parent's `b()`.
     * - Links the horizontal anchor `i()` to the reference's `a()`.
     * - Sets a dimension through `p()`.
     *
     * @param scope The [ConstrainScope] used to define the constraints for the element.
     */
    private fun applyAvgRatingWidthConstraints(scope: ConstrainScope) = with(receiver = scope) {
        start.linkTo(parent.start)

        // With both `h()` and `e()` linked to the parent, the element is bounded on two vertical
        // sides, which the dimension set below works against.
        end.linkTo(parent.end)

        top.linkTo(reference.bottom)

        // The dimension is set after the links so it applies to the span those links define.
        width = Dimension.fillToConstraints
    }
}
