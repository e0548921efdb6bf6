/*
 * Pins a child to the top-start corner of its parent; a single object serves every render.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.unlockspecialpriceoffer

import androidx.constraintlayout.compose.ConstrainScope

object UnlockSpecialPriceProductIconConstraint : (ConstrainScope) -> Unit {
    override operator fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
