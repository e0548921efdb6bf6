/*
 * Puts a child directly below a reference, aligned to the parent's start; with no end link, it
 * keeps its own measured width.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.unlockspecialpriceoffer

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class UnlockSpecialPriceProductSpecialPriceConstraint(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override operator fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(reference.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
