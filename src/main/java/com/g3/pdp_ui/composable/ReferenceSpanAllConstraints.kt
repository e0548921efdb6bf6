package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Links four sides of the scope, and every one of them points at the given reference.
 */
private class ReferenceSpanAllConstraints(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.i().linkTo(reference.e())
        scope.d().linkTo(reference.a())
        scope.h().linkTo(reference.d())
        scope.e().linkTo(reference.b())
    }
}
