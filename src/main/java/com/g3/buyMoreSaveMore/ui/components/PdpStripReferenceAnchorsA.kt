package com.g3.buyMoreSaveMore.ui.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Pins h() to the given reference's b() instead of the scope's own anchor; the other three edges
 * follow g().
 */
internal class PdpStripReferenceAnchorsA(
    private val anchorRef: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        applyConstraints(p1)
    }

    fun applyConstraints(scope: ConstrainScope) {
        scope.i().a(scope.g().e())
        scope.h().a(anchorRef.b())
        scope.e().a(scope.g().b())
        scope.d().a(scope.g().a())
        // Only p() is sized here; o() keeps its default.
        scope.p(Dimension.a.a())
    }
}
