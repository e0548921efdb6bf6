/*
 * Constraint block pinning an element to the parent's start edge and stretching it vertically.
 */
package com.g3.buyMoreSaveMore.ui.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal class PdpStripAnchorsA : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        applyConstraints(p1)
    }

    fun applyConstraints(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.bottom.linkTo(scope.parent.bottom)
        // The height fills only because top and bottom are both linked. The width keeps its
        // measured size since end is unlinked.
        scope.height = Dimension.fillToConstraints
    }

    companion object {
        val instance = PdpStripAnchorsA()
    }
}
