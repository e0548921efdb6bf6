/*
 * Generic wrapper that Gson fills from the JSON keys data and message.
 */
package com.ixdaro.ecommerce.product.response

import com.google.gson.annotations.SerializedName

data class ApiResponseProduct<T>(
    @SerializedName("data")
    var data: T,
    @SerializedName("message")
    var message: String? = null
)
