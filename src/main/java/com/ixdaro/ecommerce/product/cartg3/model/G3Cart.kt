/*
 * Cart payload read by Gson, holding the cart under "cart", other vendors' carts under
 * "multiVendorDetails" and the totals under "orderDetails". Two Kotlin names differ from their
 * keys.
 */
package com.ixdaro.ecommerce.product.cartg3.model

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.v2.cart.models.Cart

data class G3Cart(
    @field:SerializedName(value = "identifier")
    val identifier: String? = null,
    @field:SerializedName(value = "cart")
    val currentCart: Cart? = null,
    @field:SerializedName(value = "multiVendorDetails")
    val multiVendorDetails: List<Cart>? = null,
    @field:SerializedName(value = "orderDetails")
    val cartOrderDetails: CartOrderDetails? = null
)
