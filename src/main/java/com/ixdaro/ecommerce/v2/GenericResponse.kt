package com.ixdaro.ecommerce.v2

import com.google.gson.annotations.SerializedName

/**
 * The order service's envelope: the payload under "data", with a success flag and a message.
 */
data class GenericResponse<T>(
    @SerializedName("data")
    var data: T? = null,
    @SerializedName("success")
    var success: Boolean? = null,
    @SerializedName("message")
    var message: String? = null
)
