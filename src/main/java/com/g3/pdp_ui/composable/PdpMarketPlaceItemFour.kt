package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Class responsible for applying layout constraints to the fourth element of a marketplace rating item.
 *
 * @param first The [ConstrainedLayoutReference] the element's horizontal anchor `i()` is linked to.
 * @param second The [ConstrainedLayoutReference] the element's `d()` and `h()` anchors are linked to.
 */
class PdpMarketPlaceItemFour(
    private val first: ConstrainedLayoutReference,
    private val second: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(p1: ConstrainScope) {
        applyMarketPlaceItemFourConstraints(p1)
    }

    /**
     * Applies constraints to the fourth element, linking it to the [first] and [second] references.
     */
    private fun applyMarketPlaceItemFourConstraints(scope: ConstrainScope) = with(receiver = scope) {
        // Only one horizontal anchor is linked, to [first]; the other horizontal side is left
        // unconstrained.
        top.linkTo(first.bottom)

        // Both `d()` and `h()` follow [second], so this element's position on those anchors tracks
        // that reference.
        bottom.linkTo(second.bottom)

        start.linkTo(second.end)
    }
}
