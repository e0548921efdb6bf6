/*
 * Constraint block that links all four edges of an element to the parent so it covers the parent
 * fully.
 */
package com.g3.buyMoreSaveMore.ui.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal class PdpStripAnchorsB : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        applyConstraints(p1)
    }

    fun applyConstraints(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.end.linkTo(scope.parent.end)
        // Both dimensions fill because each axis has both of its edges linked to the parent.
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.fillToConstraints
    }

    companion object {
        val instance = PdpStripAnchorsB()
    }
}
