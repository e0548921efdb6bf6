package com.g3.core.data.model.pdp

import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.product.ProductResponse

/** The heading of a combo's parts: how many products the combo holds. */
data class PdpBundleProductHeader(
    val productCount: Int,
    val brandModePayload: BrandModePayload?,
)

/** One part of a combo. */
data class PdpBundleProductContent(
    val product: ProductResponse,
    val brandModePayload: BrandModePayload?,
)
