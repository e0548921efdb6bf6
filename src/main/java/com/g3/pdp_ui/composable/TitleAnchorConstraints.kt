package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/**
 * Makes the same calls on the scope as ParentWidthAnchorConstraints, so the two give the same
 * layout for the same anchor.
 */
private class TitleAnchorConstraints(
    private val anchor: ConstraintLayoutBaseScope.HorizontalAnchor,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.h().linkTo(scope.g().d())
        scope.e().linkTo(scope.g().b())
        scope.i().linkTo(anchor)
        scope.p(Dimension.a())
        scope.o(Dimension.d())
    }
}
