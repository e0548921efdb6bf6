/*
 * Constraint block placing an element between a reference's end and the parent's end, with top and
 * bottom linked to the parent.
 */
package com.g3.buyMoreSaveMore.ui.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class PdpStripReferenceAnchorsA(
    private val anchorRef: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        applyConstraints(p1)
    }

    fun applyConstraints(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(anchorRef.end)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
        // Width fills the gap between anchorRef's end and the parent's end. Height stays as
        // measured and is centred vertically.
        scope.width = Dimension.fillToConstraints
    }
}
