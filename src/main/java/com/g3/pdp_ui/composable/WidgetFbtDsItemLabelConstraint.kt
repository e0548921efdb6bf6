/*
 * Places a composable right of imagineReference, top-aligned with it and also linked to the parent
 * end, so it lies in the strip between that reference and the parent's end edge.
 */
package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class WidgetFbtDsItemLabelConstraint(private  val imagineReference:ConstrainedLayoutReference):
    Function1<ConstrainScope,Unit> {
    fun anchorToReferenceAndParent(constrainScope: ConstrainScope) {
        with(constrainScope){
            start.linkTo(imagineReference.end)
            end.linkTo(parent.end)
            top.linkTo(imagineReference.top)
            // Width wraps the content instead of filling the start-to-end span.
            width = Dimension.wrapContent
            height = Dimension.fillToConstraints
        }
    }

    override fun invoke(p1: ConstrainScope) {
        anchorToReferenceAndParent(p1)
    }
}
