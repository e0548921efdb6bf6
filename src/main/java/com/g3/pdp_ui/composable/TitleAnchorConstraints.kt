/*
 * Spans a child across the parent's width starting at the given horizontal anchor, with its height
 * taken from its content.
 */
package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

private class TitleAnchorConstraints(
    private val anchor: ConstraintLayoutBaseScope.HorizontalAnchor,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(anchor)
        // The width comes from the start and end links to the parent, not from the content.
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.wrapContent
    }
}
