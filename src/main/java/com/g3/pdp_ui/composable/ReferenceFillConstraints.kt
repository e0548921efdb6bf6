/*
 * Places a child right after the reference's end edge with both dimensions wrapping content.
 */
package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ReferenceFillConstraints(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(reference.end)
        // Linking both top and bottom to the reference centres a child that is shorter than the
        // reference vertically against it.
        scope.top.linkTo(reference.top)
        scope.bottom.linkTo(reference.bottom)
        scope.width = Dimension.wrapContent
        scope.height = Dimension.wrapContent
    }
}
