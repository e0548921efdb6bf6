package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Anchors below imageReference with matching start edges; both dimensions use fillToConstraints,
 * so the size comes from the linked space rather than from the content.
 */
class WidgetFbtDsItemPriceConstraint(private val imageReference: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {

    fun anchorToReference(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(imageReference.start)
            top.linkTo(imageReference.bottom)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }

    override fun invoke(p1: ConstrainScope) {
        anchorToReference(p1)
    }
}
