/*
 * A wishlist answer: the products on it and the total count it reports.
 */
package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

data class WishlistProductResponse(
    @SerializedName("totalProducts")
    var totalProducts: Int? = null,
    @SerializedName("products")
    var products: List<Product>? = null
)
