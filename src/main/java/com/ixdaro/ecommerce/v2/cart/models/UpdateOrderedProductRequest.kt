package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

/** The ordered products to change. */
class UpdateOrderedProductRequest {
    /** One ordered line: the product ordered, its quantity and the shade (product) it becomes. */
    data class OrderedProductItem(
        @SerializedName("productId")
        val productId: String,
        @SerializedName("quantity")
        val quantity: Int,
        @SerializedName("newProductId")
        val newProductId: String?
    )
}
