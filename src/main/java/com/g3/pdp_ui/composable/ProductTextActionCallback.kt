/*
 * When invoked, builds the text-module action payload from one personalized widget child and the
 * captured selection flag, and passes it to the action callback.
 */
package com.g3.pdp_ui.composable

import com.g3.core.util.widget.PersonalizedWidgetChild

private class ProductTextActionCallback(
    private val onAction: (PdpTextModuleActionData) -> Unit,
    private val child: PersonalizedWidgetChild,
    private val selected: Boolean,
) : () -> Unit {
    override fun invoke() {
        onAction(
            PdpTextModuleActionData(
                gradId3dVisibility = child.actualItem,
                selected = selected,
                childId = child.id.orEmpty(),
                offerPrice = child.offerPrice,
                isPdpPageDiscountApplied = !child.discountCode.isNullOrBlank(),
                isTrialEnabled = child.isFromTrialCatalogue,
            )
        )
    }
}
