/*
 * Constraint block keeping an element at the parent's start, vertically matched to a given
 * reference.
 */
package com.g3.buyMoreSaveMore.ui.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class PdpStripReferenceAnchorsB(
    private val anchorRef: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        applyConstraints(p1)
    }

    fun applyConstraints(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(anchorRef.top)
        scope.bottom.linkTo(anchorRef.bottom)
        // Height matches anchorRef's top-to-bottom span, since both vertical edges link to that
        // reference.
        scope.height = Dimension.fillToConstraints
    }
}
