package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Class responsible for applying layout constraints to the third element of a marketplace rating item.
 * The element is linked to another element and to the parent layout.
 *
 * @param first The [ConstrainedLayoutReference] used to define relative constraints for the element.
 */
class PdpMarketPlaceItemThree(
    private val first: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(p1: ConstrainScope) {
        applyMarketPlaceItemThreeConstraints(p1)
    }

    /**
     * Applies constraints to the third element.
     * Both horizontal anchors and the vertical anchor `h()` are linked to [first];
     * the vertical anchor `e()` is linked to the parent.
     */
    private fun applyMarketPlaceItemThreeConstraints(scope: ConstrainScope) = with(receiver = scope) {
        // Three anchors follow [first], so this element is positioned almost entirely by that
        // reference.
        top.linkTo(first.top)

        bottom.linkTo(first.bottom)

        start.linkTo(first.end)

        // The only parent link; it bounds the element's `e()` edge by the parent's `b()`.
        end.linkTo(parent.end)
    }
}
