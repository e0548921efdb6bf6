package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Class that applies constraints to position an element of the average rating layout.
 * The element is linked to a specified reference element and to the parent layout.
 *
 * @param reference A reference to the layout item to which the element's horizontal anchor is linked.
 */
class PdpAvgRatingReference8(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    /**
     * Applies the layout constraints to a ConstrainScope.
     * Calls the [applyAvgRatingReferenceConstraints] function to apply the necessary constraints.
     *
     * @param p1 The ConstrainScope to which the constraints will be applied.
     */
    override fun invoke(p1: ConstrainScope) {
        // The same links as the sixth reference class; the two differ only in name.
        applyAvgRatingReferenceConstraints(p1)
    }

    /**
     * Applies constraints for positioning the element.
     * The vertical anchor `h()` is linked to the parent's `d()`,
     * and the horizontal anchor `i()` is linked to the reference's `a()`.
     *
     * @param scope The ConstrainScope to apply the constraints to.
     */
    private fun applyAvgRatingReferenceConstraints(scope: ConstrainScope) = with(receiver = scope) {
        // Vertical anchor comes from the parent; only the horizontal anchor depends on
        // [reference].
        start.linkTo(parent.start)

        // [reference] must belong to the same layout as the constrained element, or this link has
        // no target.
        top.linkTo(reference.bottom)
    }
}
