/*
 * Constraint block filling the width from a reference's end to the parent's end, linked vertically
 * to the parent.
 */
package com.g3.buyMoreSaveMore.ui.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class PdpStripReferenceAnchorsD(
    private val anchorRef: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        applyConstraints(p1)
    }

    fun applyConstraints(scope: ConstrainScope) {
        scope.width = Dimension.fillToConstraints
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(anchorRef.end)
        scope.end.linkTo(scope.parent.end)
        // Unlike PdpStripReferenceAnchorsC, this bottom link lets the measured height centre
        // between the parent's top and bottom.
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
