package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Makes the same calls as TitleAnchorConstraints, except that the link target comes from the
 * reference instead of a stored anchor.
 */
private class ReferenceBottomConstraints(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.h().linkTo(scope.g().d())
        scope.e().linkTo(scope.g().b())
        scope.i().linkTo(reference.a())
        scope.p(Dimension.a())
        scope.o(Dimension.d())
    }
}
