package com.g3.core.data.model.pdp

import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.product.dynamicoffer.DynamicOfferResponse

/** The product page's coupon row: the offer's coupons on the product's [price] (whole), its stock, in the brand's colours. */
data class PdpDynamicOffer(
    val dynamicOffer: DynamicOfferResponse?,
    val price: Int,
    val isInStock: Boolean,
    val brandModePayload: BrandModePayload?,
)
