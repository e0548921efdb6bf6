package com.g3.core.navigation

import com.g3.core.data.model.product.GlammClubPricingData

/** Opens the glamm club membership sheet with the member [pricingData] and the (mrp, min, max) prices. */
data class GCMembershipBottomSheet(
    val eventScreen: String?,
    val pricingData: GlammClubPricingData,
    val membershipData: Triple<String, String, String>
) : NavigationDestination()
