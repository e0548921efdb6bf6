package com.g3.buyMoreSaveMore.ui.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Same constraints as PdpStripReferenceAnchorsA, applied with the Dimension set first.
 */
internal class PdpStripReferenceAnchorsD(
    private val anchorRef: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        applyConstraints(p1)
    }

    fun applyConstraints(scope: ConstrainScope) {
        scope.p(Dimension.a.a())
        scope.i().a(scope.g().e())
        scope.h().a(anchorRef.b())
        scope.e().a(scope.g().b())
        // d() follows the scope's own a() anchor, unlike variant C, which leaves it unset.
        scope.d().a(scope.g().a())
    }
}
