/*
 * A request body that names a consumer and a product, each under its own JSON key.
 */
package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

data class AddWishlistProductRequest(
    @SerializedName("consumerId")
    var consumerId: String? = null,
    @SerializedName("productId")
    var productId: String? = null
)
