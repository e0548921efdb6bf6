package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/**
 * This class also links the scope to the given anchor. Both dimension calls use the same Dimension
 * factory.
 */
private class ParentTopAboveAnchorConstraints(
    private val anchor: ConstraintLayoutBaseScope.HorizontalAnchor,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.h().linkTo(scope.g().d())
        scope.e().linkTo(scope.g().b())
        scope.i().linkTo(scope.g().e())
        scope.d().linkTo(anchor)
        scope.p(Dimension.a())
        scope.o(Dimension.a())
    }
}
