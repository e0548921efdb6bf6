package com.g3.pdp_ui.composable

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Same top-start parent anchoring as WidgetFbtDsItemConstraint1, kept as a separate singleton
 * object.
 */
object WidgetFbtDsItemConstraint2:Function1<ConstrainScope,Unit> {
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
