/*
 * Gson model of a JusPay client auth token, mapping snake_case keys (and userId) to read-only
 * nullable properties, with the expiry kept as an unparsed string.
 */
package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName

data class UserTokenJusPay(
    @SerializedName("client_auth_token")
    val clientAuthToken: String? = null,
    @SerializedName("client_auth_token_expiry")
    val clientAuthTokenExpiry: String? = null,
    @SerializedName("juspay_customer_id")
    val juspayCustomerId: String? = null,
    @SerializedName("userId")
    val userId: String? = null
)
