/*
 * Places a child at the parent's top and horizontally between a given reference and the parent's
 * end.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.unlockspecialpriceoffer

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class UnlockSpecialPriceProductLabelConstraint(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override operator fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        // Bias 0 pushes the child flush against the reference's end, so any spare width of, say,
        // 40dp all falls to its right.
        constrainAs.linkTo(reference.end, constrainAs.parent.end, bias = 0f)
    }
}
