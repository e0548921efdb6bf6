package com.ixdaro.ecommerce.product.shadepicker

import com.google.gson.annotations.SerializedName

/** The order's products with the shades picked for them. */
data class UpdateOrderedProductRequest(
    @SerializedName("products")
    val products: List<OrderedProductItem>
) {
    data class OrderedProductItem(
        @SerializedName("productId")
        val productId: String,
        @SerializedName("quantity")
        val quantity: Int,
        /** The shade (product) it becomes. */
        @SerializedName("newProductId")
        val newProductId: String? = null
    )
}
