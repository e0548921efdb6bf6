/*
 * Lists the three milestone states, each paired with a string label.
 */
package com.ixdaro.ecommerce.newwidget

import androidx.annotation.Keep

@Keep
enum class UnlockSpecialUpsellMilestoneEnum(val state: String) {
    LOCKED("Locked"), UNLOCKED("Unlocked"), REDEEMED("Redeemed")

}
