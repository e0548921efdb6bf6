/*
 * Sets a Measurer as the designInfoProvider semantics property, so tools reading semantics can get
 * layout design information from it.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.unlockspecialpriceoffer

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class UnlockSpecialPriceProductSemantics(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override operator fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
