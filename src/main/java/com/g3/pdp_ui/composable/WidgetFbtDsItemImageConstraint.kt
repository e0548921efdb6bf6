/*
 * Pins a composable to the parent's top-start corner; being a stateless singleton, it can be
 * shared wherever a ConstrainScope lambda is needed.
 */
package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope

object WidgetFbtDsItemImageConstraint : Function1<ConstrainScope, Unit> {
    fun anchorToParent(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
        }
    }

    override fun invoke(p1: ConstrainScope) {
       anchorToParent(p1)
    }
}
