package com.ixdaro.ecommerce.product.model

import com.ixdaro.ecommerce.v2.orderlisting.models.response.OrderListingProductResponse

/**
 * The products of an order that arrive together, with the date (ISO-8601, UTC) they are expected.
 */
data class ProductsWithDeliveryDate(
    val deliveryDate: String? = null,
    val products: List<OrderListingProductResponse>? = null
)
