package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Class responsible for defining the layout constraints for the first element of a marketplace rating item.
 * The element is linked to the parent layout and to a reference element.
 *
 * @param reference A reference to another element in the layout, whose anchor `d()` the element's
 *                  vertical anchor `e()` is linked to.
 */
class PdpMarketPlaceItemOne(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(p1: ConstrainScope) {
        applyMarketPlaceItemOneConstraints(p1)
    }

    /**
     * Applies constraints to the first element.
     * The horizontal anchors and one vertical anchor are linked to the parent;
     * the other vertical anchor is linked to the reference element.
     *
     * @param scope The [ConstrainScope] for defining the layout constraints.
     */
    private fun applyMarketPlaceItemOneConstraints(scope: ConstrainScope) = with(receiver = scope) {
        // Three of the four anchors go to the parent and only `e()` to [reference], which sets
        // where the element stops.
        top.linkTo(parent.top)

        bottom.linkTo(parent.bottom)

        start.linkTo(parent.start)

        // Ties this element's `e()` to the reference's `d()`, so the two stay adjacent and the
        // reference must be laid out in the same layout.
        end.linkTo(reference.start)
    }
}
