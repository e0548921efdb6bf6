package com.g3.buyMoreSaveMore.ui.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Same constraints as PdpStripReferenceAnchorsD, built from the given reference.
 */
internal class PdpStripReferenceAnchorsE(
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
        scope.d().a(scope.g().a())
    }
}
