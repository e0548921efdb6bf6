package com.g3.core.analytics

import com.g3.core.data.model.product.CategoryType
import com.g3.core.data.model.product.ProductBaseResponse

/** The WebEngage attributes of the product page's events. */
object WebEnagageAnalyticsUtil {
    /** Whether the product page was opened from the luxe store; sent with its events. */
    private var isLuxeMode: Boolean = false

    fun setLuxeMode(isFromLuxeMode: Boolean) {
        isLuxeMode = isFromLuxeMode
    }

    /** "Product Viewed": the product, its prices, category, rating and stock. */
    fun productViewed(productBaseResponse: ProductBaseResponse, productRating: Double, inventory: Int?): HashMap<String, Any> {
        val product = productBaseResponse.product
        return hashMapOf(
            "Product Name" to (product?.cmsName ?: ""),
            "Product SKU" to (product?.sku ?: ""),
            "Shade" to (product?.shadeLabelWithFallback ?: ""),
            "Product Price" to (product?.priceRounded ?: 0.0),
            "Offer Price" to (product?.offerPriceRounded ?: 0.0),
            "Category" to (productBaseResponse.getCategory(CategoryType.CHILD) ?: ""),
            "Sub Category" to (productBaseResponse.getCategory(CategoryType.SUBCHILD) ?: ""),
            "Rating" to productRating,
            "Inventory" to (inventory ?: 0),
            "Luxe Mode" to isLuxeMode,
        )
    }
}
