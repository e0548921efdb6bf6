package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Placed right of imagineReference and below labelReference, also linked to the parent end; the
 * width wraps its content while the height follows the constraints.
 */
class WidgetFbtDsItemNameConstraint(
    private val imagineReference: ConstrainedLayoutReference,
    private val labelReference: ConstrainedLayoutReference
) :
    Function1<ConstrainScope, Unit> {
    fun anchorBetweenReferencesAndParent(constrainScope:ConstrainScope){
        with(constrainScope){
            start.linkTo(imagineReference.end)
            end.linkTo(parent.end)
            top.linkTo(labelReference.bottom)
            width = Dimension.wrapContent
            height = Dimension.fillToConstraints
        }
    }
    override fun invoke(p1: ConstrainScope) {
       anchorBetweenReferencesAndParent(p1)
    }
}
