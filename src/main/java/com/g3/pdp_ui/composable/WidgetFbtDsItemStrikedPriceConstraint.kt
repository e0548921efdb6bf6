package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Starts at priceReference's end edge and sits under nameReference, combining horizontal anchoring
 * to one reference with vertical anchoring to another; size follows the constraints.
 */
class WidgetFbtDsItemStrikedPriceConstraint(private val priceReference: ConstrainedLayoutReference,private val nameReference: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    fun anchorBetweenReferences(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(priceReference.end)
            top.linkTo(nameReference.bottom )
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }

    override fun invoke(p1: ConstrainScope) {
        anchorBetweenReferences(p1)
    }
}
