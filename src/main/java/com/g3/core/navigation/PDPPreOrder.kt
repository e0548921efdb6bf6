package com.g3.core.navigation

import com.g3.core.data.model.product.ProductBaseResponse

/** Pre-orders the [product] with the chosen shades and coupon. */
data class PDPPreOrder(
    val couponCode: String?,
    val shadeSelection: HashMap<String, Any>,
    val product: ProductBaseResponse
) : NavigationDestination()
