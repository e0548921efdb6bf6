/*
 * Constraint block that lays an element out after a reference, pinned to the parent's top.
 */
package com.g3.buyMoreSaveMore.ui.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class PdpStripReferenceAnchorsC(
    private val anchorRef: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        applyConstraints(p1)
    }

    fun applyConstraints(scope: ConstrainScope) {
        // Width spans from anchorRef's end to the parent's end. Bottom is unlinked, so the element
        // stays top-aligned.
        scope.width = Dimension.fillToConstraints
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(anchorRef.end)
        scope.end.linkTo(scope.parent.end)
    }
}
