package com.g3.buyMoreSaveMore.ui.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Same constraints as PdpStripAnchorsC; both share one companion instance per class.
 */
internal class PdpStripAnchorsB : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        applyConstraints(p1)
    }

    fun applyConstraints(scope: ConstrainScope) {
        scope.i().a(scope.g().e())
        scope.h().a(scope.g().d())
        scope.d().a(scope.g().a())
        scope.e().a(scope.g().b())
        // Both axes are sized, where PdpStripAnchorsA sizes only o().
        scope.p(Dimension.a.a())
        scope.o(Dimension.a.a())
    }

    companion object {
        val instance = PdpStripAnchorsB()
    }
}
