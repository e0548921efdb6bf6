package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Every link points at the reference, and both dimensions come from the same factory.
 */
private class ReferenceFillConstraints(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.h().linkTo(reference.b())
        scope.i().linkTo(reference.e())
        scope.d().linkTo(reference.a())
        scope.p(Dimension.d())
        scope.o(Dimension.d())
    }
}
