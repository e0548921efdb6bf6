/*
 * Constraint block with the same links as PdpStripReferenceAnchorsD: the width fills from a
 * reference's end to the parent's end.
 */
package com.g3.buyMoreSaveMore.ui.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class PdpStripReferenceAnchorsE(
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
        // Linked to both vertical edges of the parent, so the height stays as measured and is
        // centred.
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
