package com.g3.core.navigation

/** Opens the partnership coupon sheet of [productSku] when [showSheet]. */
data class PartnershipBottomSheet(val productSku: String, val showSheet: Boolean) : NavigationDestination() {
    /** The product whose partnership coupons the sheet lists. */
    val coupons: String get() = productSku
}
