package com.ixdaro.ecommerce.newwidget

/**
 * amount is stored as a display string, not a number.
 */
data class UnlockSpecialUpsellMilestoneState(val state: UnlockSpecialUpsellMilestoneEnum, val amount: String) {
    /** A milestone is known by its amount (the analytics' milestone key joins id:state). */
    val milestoneId: String get() = amount
}
