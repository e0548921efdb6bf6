/*
 * Constraint block linking every edge to the parent, giving the same full-size placement as
 * PdpStripAnchorsB.
 */
package com.g3.buyMoreSaveMore.ui.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal class PdpStripAnchorsC : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        applyConstraints(p1)
    }

    fun applyConstraints(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.end.linkTo(scope.parent.end)
        // Width and height take the parent's size, since the parent supplies both opposing anchors
        // on each axis.
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.fillToConstraints
    }

    companion object {
        val instance = PdpStripAnchorsC()
    }
}
