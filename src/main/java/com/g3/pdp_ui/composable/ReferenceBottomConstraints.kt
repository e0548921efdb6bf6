/*
 * Places a child under the given reference and stretches it across the width of the parent, with
 * its height following its content.
 */
package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ReferenceBottomConstraints(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(reference.bottom)
        // The width fills the span between the parent's start and end links.
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.wrapContent
    }
}
