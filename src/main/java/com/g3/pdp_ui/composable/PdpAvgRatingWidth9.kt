package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * A class used to apply constraints to position an element of the average rating layout.
 * The element is linked to the provided reference element and to the parent layout,
 * and a dimension is set on it.
 *
 * @param reference A reference to the layout element to which the element's horizontal anchor is linked.
 */
class PdpAvgRatingWidth9(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    /**
     * Applies the constraints to position the element.
     * This includes the following:
     * - Linking the vertical anchor `h()` to the parent's `d()`.
     * - Linking the vertical anchor `e()` to the parent's `b()`.
     * - Linking the horizontal anchor `i()` to the reference's `a()`.
     * - Setting a dimension through `p()`.
     *
     * @param p1 The ConstrainScope used to define and enforce the constraints.
     */
    override fun invoke(p1: ConstrainScope) {
        // The same constraints and dimension as the seventh width class, applied through an
        // identical helper.
        applyAvgRatingWidthConstraints(p1)
    }

    /**
     * Applies constraints for the element within the ConstraintLayout.
     * The element is positioned relative to a reference element and to the parent.
     *
     * @param scope The ConstrainScope that holds the constraint logic.
     */
    private fun applyAvgRatingWidthConstraints(scope: ConstrainScope) = with(receiver = scope) {
        start.linkTo(parent.start)

        // This second parent link gives the element two vertical bounds, the span that `p()` sizes
        // below.
        end.linkTo(parent.end)

        top.linkTo(reference.bottom)

        // Placed last so the dimension is set on an element whose anchors are already linked; the
        // links alone do not size it.
        width = Dimension.fillToConstraints
    }
}
