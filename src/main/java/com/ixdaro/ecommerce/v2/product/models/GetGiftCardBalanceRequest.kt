/*
 * A request body with a gift card's number and PIN, both kept as strings so that any leading zeros
 * stay.
 */
package com.ixdaro.ecommerce.v2.product.models

import com.google.gson.annotations.SerializedName

data class GetGiftCardBalanceRequest(
    @SerializedName("cardNumber")
    var cardNumber: String? = null,
    @SerializedName("pin")
    var pin: String? = null
)
