package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Class that defines the layout constraints for the second element of a marketplace rating item.
 *
 * @param first The [ConstrainedLayoutReference] the element's `i()` and `h()` anchors are linked to.
 * @param second The [ConstrainedLayoutReference] the element's `e()` anchor is linked to.
 */
class PdpMarketPlaceItemTwo(
    private val first: ConstrainedLayoutReference,
    private val second: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(p1: ConstrainScope) {
        applyMarketPlaceItemTwoConstraints(p1)
    }

    /**
     * Applies constraints to the second element, linking it to the [first] and [second] references.
     *
     * @param scope The [ConstrainScope] for the second element.
     */
    private fun applyMarketPlaceItemTwoConstraints(scope: ConstrainScope) = with(receiver = scope) {
        // `i()` and `h()` both go to [first], so this element moves with it in both directions.
        top.linkTo(first.top)

        start.linkTo(first.end)

        // Its `e()` edge is bounded by [second], placing the element between the two references.
        end.linkTo(second.start)
    }
}
