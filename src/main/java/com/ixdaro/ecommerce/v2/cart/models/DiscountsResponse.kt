package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

/** The discounts on a cart: the cart-wide one (cashback or free products) and the main offer shown for it. */
data class DiscountsResponse(
    @SerializedName("cartDiscount")
    var cartDiscount: CartDiscount? = null,
    @SerializedName("mainDiscount")
    var mainDiscount: CartDiscount? = null,
    /** What the cart's discounts take off so far. */
    @SerializedName("discountAmount")
    var discountAmount: Double? = null
)
