/*
 * Positions a composable directly below imgReference with matching start edges, packaged as a
 * Function1 so an instance can be passed where a ConstrainScope lambda is expected.
 */
package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class WidgetFbtDsChildItemBelowImageConstraint(val imgReference: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    fun anchorToReference(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(imgReference.start)
            top.linkTo(imgReference.bottom)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }

    /**
     * Delegates to anchorToReference, so both entry points apply the same links.
     */
    override fun invoke(p1: ConstrainScope) {
        anchorToReference(p1)
    }
}
