package com.ixdaro.ecommerce.v2.cart.models

import com.google.gson.annotations.SerializedName
import com.ixdaro.ecommerce.v2.socials.models.AddressResponse

/** The backend's answer about one order: the order, whether it failed, and the status/message it gave. */
data class V2OrderResponse(
    @SerializedName("data")
    var data: V2OrderDataResponse? = null,
    @SerializedName("errorFlag")
    var errorFlag: Boolean? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("address")
    var address: AddressResponse? = null,
    /** The payment app's intent URI (UPI, CRED) the checkout opens, when the order's gateway gives one. */
    @SerializedName("intentUri")
    var intentUri: String? = null
)
