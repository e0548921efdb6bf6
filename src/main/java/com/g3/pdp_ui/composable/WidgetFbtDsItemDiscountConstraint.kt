package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Starts at priceReference's end edge and sits below buttonReference; both dimensions fill the
 * constrained space instead of wrapping the content.
 */
class WidgetFbtDsItemDiscountConstraint(
    private val priceReference: ConstrainedLayoutReference,
    private val buttonReference: ConstrainedLayoutReference
) :
    Function1<ConstrainScope, Unit> {
    fun anchorBetweenReferences(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(priceReference.end)
            top.linkTo(buttonReference.bottom)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }

    override fun invoke(p1: ConstrainScope) {
        anchorBetweenReferences(p1)
    }
}
