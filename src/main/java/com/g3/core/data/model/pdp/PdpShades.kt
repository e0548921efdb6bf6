package com.g3.core.data.model.pdp

import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.product.ProductShadesResponse

/**
 * The shades row of the product page: the product's shades (the one on show marked selected), its
 * heading, the brand's colours, and where the row was scrolled to.
 */
data class PdpShades(
    val shades: List<ProductShadesResponse> = emptyList(),
    val subtitle: String? = null,
    val brandModePayload: BrandModePayload? = null,
    val scrollPosition: Int = 0,
    val scrollOffset: Int = 0,
) {
    val shadeList: List<ProductShadesResponse> get() = shades
    val productShades: List<ProductShadesResponse> get() = shades
    val firstVisibleItemIndex: Int get() = scrollPosition
    val firstVisibleItemScrollOffset: Int get() = scrollOffset
}
