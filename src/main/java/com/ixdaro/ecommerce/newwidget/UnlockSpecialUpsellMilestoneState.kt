package com.ixdaro.ecommerce.newwidget

/**
 * amount is stored as a display string, not a number.
 */
data class UnlockSpecialUpsellMilestoneState(val state: UnlockSpecialUpsellMilestoneEnum, val amount: String)
