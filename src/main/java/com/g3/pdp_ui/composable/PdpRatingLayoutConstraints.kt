package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Object responsible for applying constraints and dimensions to the rating section in the UI.
 *
 * The rating section is linked to the parent layout and its two dimensions are set
 * through `p()` and `o()`.
 */
object PdpRatingLayoutConstraints : (ConstrainScope) -> Unit {

    /**
     * Stateless singleton, so the same instance can be shared by every rating section.
     */
    override fun invoke(p1: ConstrainScope) {
        applyRatingLayoutConstraints(p1)

    }

    /**
     * Applies the necessary constraints and dimensions to the rating section.
     *
     * The vertical anchor `h()` is linked to the parent's `d()` and the horizontal anchor `i()`
     * to the parent's `e()`, both with default margins.
     *
     * @param scope The [ConstrainScope] used to set the constraints for the rating section.
     */
    private fun applyRatingLayoutConstraints(scope: ConstrainScope) = with(receiver = scope) {
        // Both links go to the parent, so the rating section's position does not depend on any
        // sibling element.
        start.linkTo(parent.start)
        top.linkTo(parent.top)

        // `p()` and `o()` set the section's two dimensions independently; changing one leaves the
        // other and the links above untouched.
        width = Dimension.matchParent
        height = Dimension.wrapContent
    }
}
