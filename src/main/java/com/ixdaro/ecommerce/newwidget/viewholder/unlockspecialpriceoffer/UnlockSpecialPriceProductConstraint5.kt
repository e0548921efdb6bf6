package com.ixdaro.ecommerce.newwidget.viewholder.unlockspecialpriceoffer

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constraint for the progress bar, which takes the label reference as its anchor.
 */
class UnlockSpecialPriceProductConstraint5(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override operator fun invoke(constrainAs: ConstrainScope) {
        constrainAs.i().linkTo(reference.a())
        constrainAs.h().linkTo(constrainAs.g().d())
        constrainAs.e().linkTo(constrainAs.g().b())
        // The bar's width is set from the dimension it is given here, not from its own content.
        constrainAs.p(Dimension.a.a())
    }
}
