package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Same top-start parent anchoring as WidgetFbtDsItemImageConstraint, kept as a separate singleton
 * object.
 */
object WidgetFbtDsItemTickConstraint:Function1<ConstrainScope,Unit> {
    fun anchorToParent(constrainScope:ConstrainScope){
        with(constrainScope){
            start.linkTo(parent.start)
            top.linkTo(parent.top)
        }
    }
    override fun invoke(p1: ConstrainScope) {
    anchorToParent(p1)
    }
}
