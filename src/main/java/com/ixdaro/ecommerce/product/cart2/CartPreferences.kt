package com.ixdaro.ecommerce.product.cart2

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager

/** The cart screen's own preferences (whether the partnership coupon popup was shown), read once and again on [refresh]. */
class CartPreferences(private val mPrefs: SharedPreferencesManager) {

    private var partnershipPopupShown: Boolean? = null

    fun isPartnershipPopupShown(): Boolean = partnershipPopupShown ?: mPrefs.partnershipPopupShown.also { partnershipPopupShown = it }

    fun setPartnershipPopupShown(shown: Boolean) {
        partnershipPopupShown = shown
        mPrefs.partnershipPopupShown = shown
    }

    /** Reads the preferences anew (another screen may have changed them). */
    fun refresh() {
        partnershipPopupShown = null
    }
}
