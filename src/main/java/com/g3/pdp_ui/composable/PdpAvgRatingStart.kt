package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Object responsible for applying constraints to the first element of the average rating layout.
 *
 * The constraints applied are:
 * - The vertical anchor `h()` is linked to the parent's vertical anchor `d()`.
 * - The horizontal anchor `i()` is linked to the parent's horizontal anchor `e()`.
 *
 * Both links use the default margins.
 */
object PdpAvgRatingStart : (ConstrainScope) -> Unit {

    /**
     * Delegates straight to the private helper so this object can be passed anywhere a constraint
     * lambda is expected, with no state kept between calls.
     */
    override fun invoke(p1: ConstrainScope) {
        applyAvgRatingConstraints(p1)
    }

    /**
     * Applies the constraints to the provided [ConstrainScope].
     *
     * @param p1 The [ConstrainScope] containing the anchors to link.
     */
    private fun applyAvgRatingConstraints(p1: ConstrainScope) = with(receiver = p1) {
        // Vertical and horizontal links are independent, so their order does not change the
        // resulting layout; both use the parent from `g()`.
        start.linkTo(parent.start)

        top.linkTo(parent.top)
    }
}
