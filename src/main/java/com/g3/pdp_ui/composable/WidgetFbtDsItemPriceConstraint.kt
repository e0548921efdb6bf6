package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Anchors below nameReference with matching start edges; both dimensions use fillToConstraints,
 * so the size comes from the linked space rather than from the content.
 */
class WidgetFbtDsItemPriceConstraint(private val nameReference: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {

    fun anchorToReference(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(nameReference.start)
            top.linkTo(nameReference.bottom)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }

    override fun invoke(p1: ConstrainScope) {
        anchorToReference(p1)
    }
}
