package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Starts at strikedPriceReference's end edge and sits below nameReference; both dimensions fill the
 * constrained space instead of wrapping the content.
 */
class WidgetFbtDsItemDiscountConstraint(
    private val strikedPriceReference: ConstrainedLayoutReference,
    private val nameReference: ConstrainedLayoutReference
) :
    Function1<ConstrainScope, Unit> {
    fun anchorBetweenReferences(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(strikedPriceReference.end)
            top.linkTo(nameReference.bottom)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }

    override fun invoke(p1: ConstrainScope) {
        anchorBetweenReferences(p1)
    }
}
