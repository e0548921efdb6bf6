package com.ixdaro.ecommerce.common.response

import com.google.gson.annotations.SerializedName

/**
 * The answer of calls whose payload nobody reads (address delete/update, WhatsApp sync): only the
 * message and code the services send.
 */
data class BaseResponse(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("code")
    var code: Int? = null
)
