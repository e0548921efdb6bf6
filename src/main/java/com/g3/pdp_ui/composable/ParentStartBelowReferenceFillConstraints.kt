/*
 * Puts a child at the parent's start edge, directly below the given reference, and sizes it to its
 * own content in both directions.
 */
package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ParentStartBelowReferenceFillConstraints(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(reference.bottom)
        // wrapContent lets the child measure itself instead of stretching between its links.
        scope.width = Dimension.wrapContent
        scope.height = Dimension.wrapContent
    }
}
