/*
 * Gson model pairing an order's billing and shipping addresses, both nullable and mutable, reusing
 * AddressResponse from the socials models.
 */
package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse

data class V2OrderDataAddressResponse(
    @SerializedName("billingAddress")
    var billingAddress: AddressResponse? = null,
    @SerializedName("shippingAddress")
    var shippingAddress: AddressResponse? = null
)
