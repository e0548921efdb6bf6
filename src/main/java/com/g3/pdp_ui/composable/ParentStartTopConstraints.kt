/*
 * A single stateless instance that pins a child to the top-start corner of the parent.
 */
package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope

private object ParentStartTopConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(scope.parent.top)
    }
}
