/*
 * Places a composable to the right of imgReference and below nameReference, so its horizontal and
 * vertical anchors come from two different references. invoke forwards to anchorBetweenReferences,
 * so an instance works as a ConstrainScope lambda.
 */
package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class WidgetFbtDsChildItemBesideImageBelowNameConstraint(val imgReference: ConstrainedLayoutReference,val nameReference: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    fun anchorBetweenReferences(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(imgReference.end)
            top.linkTo(nameReference.bottom)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }

    override fun invoke(p1: ConstrainScope) {
        anchorBetweenReferences(p1)
    }
}
