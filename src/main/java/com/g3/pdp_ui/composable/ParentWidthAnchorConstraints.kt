package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/**
 * Makes the same calls as TitleAnchorConstraints, so both give the same result for the same
 * anchor.
 */
private class ParentWidthAnchorConstraints(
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
