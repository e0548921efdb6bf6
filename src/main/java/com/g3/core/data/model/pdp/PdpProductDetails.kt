package com.g3.core.data.model.pdp

import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.product.cms.ProductDetailsItem

/**
 * The product details row: its heading and description, the detail tabs (a title and its text
 * each) and the brand's colours.
 */
data class PdpProductDetails(
    val items: List<ProductDetailsItem> = emptyList(),
    val title: String = "",
    val brandPayload: BrandModePayload? = null,
    val description: String = "",
) {
    val brandModePayload: BrandModePayload? get() = brandPayload
}
