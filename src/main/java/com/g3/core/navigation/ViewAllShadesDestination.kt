/*
 * Bundles a product's base data, pricing details, labels, rating and theme into one navigation
 * destination that also serves as a PDPModel.
 */
package com.g3.core.navigation

import com.g3.core.data.model.config.BrandModePayload
import com.g3.core.data.model.pdp.PDPModel
import com.g3.core.data.model.product.ProductBaseResponse
import com.g3.core.data.model.product.ProductShadesResponse
import java.util.HashMap

/**
 * shades defaults to an empty list and selectedShade to null, so callers may leave both out.
 */
data class ViewAllShadesDestination(
    val productBaseResponse: ProductBaseResponse,
    val discountDetails: HashMap<*, *>?,
    val productTag: String,
    val category: String,
    val subCategory: String,
    val productRating: Double,
    val isFreeProduct: Boolean,
    val g3Theme: BrandModePayload?,
    val shades: List<ProductShadesResponse> = emptyList(),
    val selectedShade: ProductShadesResponse? = null
) : NavigationDestination(), PDPModel {
    /**
     * Returns g3Theme unchanged, which is null when no theme was given.
     */
    override fun setTheme(): BrandModePayload? {
        return g3Theme
    }

}
