/*
 * Places a child across the whole width of the parent, from the parent's top down to the given
 * horizontal anchor, and stretches both width and height to fill that area.
 */
package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

private class ParentTopAboveAnchorConstraints(
    private val anchor: ConstraintLayoutBaseScope.HorizontalAnchor,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
        // Because the height is fillToConstraints, the child's height is the gap between the
        // parent top and this anchor.
        scope.bottom.linkTo(anchor)
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.fillToConstraints
    }
}
