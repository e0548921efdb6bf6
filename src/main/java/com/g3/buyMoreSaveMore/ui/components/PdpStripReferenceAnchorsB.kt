package com.g3.buyMoreSaveMore.ui.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Two edges follow the given reference and only h() follows the scope's own g() anchors.
 */
internal class PdpStripReferenceAnchorsB(
    private val anchorRef: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        applyConstraints(p1)
    }

    fun applyConstraints(scope: ConstrainScope) {
        scope.h().a(scope.g().d())
        scope.i().a(anchorRef.e())
        scope.d().a(anchorRef.a())
        // Sized through o() only, whereas the A variant sizes p().
        scope.o(Dimension.a.a())
    }
}
