package com.g3.core.data.model.pdp

import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.product.GlammClubPricingData
import com.g3.core.data.model.product.ProductRatingResponse
import com.g3.core.util.price.formatPrice

/**
 * The product page's title row: name, prices, tax label, the rating (once loaded, [hasRating]) and
 * the brand's colours and club pricing it is drawn with.
 */
data class PdpInfoData(
    val title: String = "",
    val price: Double = 0.0,
    val offerPrice: Double = 0.0,
    val currencySymbol: String = "",
    val discountPercentage: String = "",
    val taxLabel: String = "",
    val hasRating: Boolean = false,
    val productRating: ProductRatingResponse? = null,
    val brandModePayload: BrandModePayload? = null,
    val glammClubPricing: GlammClubPricingData? = null,
    val simpleDiscount: Double = 0.0,
    val minPrice: Double = 0.0,
    val maxPrice: Double = 0.0,
    val currencyCode: String = "",
    val isMFRBundle: Boolean = false,
    val isBundle: Boolean = false,
    /** Further text of the row, kept when the prices are refreshed. */
    val extraInfo: String? = null,
) {
    val hasOffer: Boolean get() = offerPrice > 0.0
    val hasDiscount: Boolean get() = hasOffer && offerPrice < price
    val offerPriceText: String get() = currencySymbol + formatPrice(offerPrice)
    val actualPriceText: String get() = currencySymbol + formatPrice(price)
    val hasStoreLogo: Boolean get() = !brandModePayload?.pdpStoreLogo.isNullOrBlank()
}
