/*
 * Holds the create-order answer as Gson reads it: the order id, its products, a title and
 * subtitle, and a validity flag with its message.
 */
package com.ixdaro.ecommerce.v2.checkout

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.v2.product.models.Product

/**
 * Every field defaults to null, so an absent key stays null.
 */
data class CreateOrderAPIResponse(
    @SerializedName("orderId")
    var orderId: String? = null,
    @SerializedName("products")
    var products: List<Product>? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("subtitle")
    var subtitle: String? = null,
    @SerializedName("valid")
    var valid: Boolean? = null,
    @SerializedName("message")
    var message: String? = null
)
